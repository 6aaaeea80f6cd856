/*
 * Manages a single mask overlay on the map view. Adding a mask fades out the previous overlay with
 * zero duration and replaces it, and the opacity of the mask colour decides whether the scale and
 * logo are shown. setOptions uses the options and control it keeps to rebuild the overlay.
 * Removing the mask fades it out and turns the logo, and a visible scale, back on.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.FadeOverlay;
import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;
import com.didi.map.view.MapViewImpl;

public class MaskLayerImpl
  extends IMaskLayerDelegate
{
  private MaskLayerOptions maskLayerOptions;
  private FadeOverlay maskLayer;
  private MaskLayerControl maskLayerControl;
  private MapViewImpl mapView;
  private UiSettingControl uiSettings;
  
  public MaskLayerImpl(MapViewImpl paramMapViewImpl, UiSettingControl paramUiSettingControl)
  {
    this.mapView = paramMapViewImpl;
    this.uiSettings = paramUiSettingControl;
    // never true; only keeps a reference to the hot-patch class
    if (Boolean.FALSE) {
      try
      {
        System.out.println(Hack.class);
      }
      catch (Throwable localThrowable) {}
    }
  }
  
  /**
   * Example: the colour 0x80000000 gives level 128, so the logo is hidden and, if the scale is
   * visible, showScaleWithMaskLayer(false) runs.
   */
  private void applyMaskLayerUi(MaskLayerOptions paramMaskLayerOptions)
  {
    if (paramMaskLayerOptions == null) {
      return;
    }
    if (this.uiSettings == null) {
      return;
    }
    // scale and logo are shown only while the extracted level stays below 51
    boolean bool = extractLevel(paramMaskLayerOptions.getColor()) < 51;
    if (this.uiSettings.isScaleVisable()) {
      this.uiSettings.showScaleWithMaskLayer(bool);
    }
    this.uiSettings.setLogoVisible(bool);
  }
  
  private int extractLevel(int paramInt)
  {
    // the alpha byte sits in the top 8 bits of an ARGB int
    return paramInt >>> 24 & 0xFF;
  }
  
  /**
   * Needs uiSettings to be set, because unlike applyMaskLayerUi it has no null check.
   */
  private void showControls()
  {
    if (this.uiSettings.isScaleVisable()) {
      this.uiSettings.showScaleWithMaskLayer(true);
    }
    this.uiSettings.setLogoVisible(true);
  }
  
  /**
   * The old overlay is faded before the null checks run, so a call with null options still fades
   * the current mask but leaves the field pointing at it. If startFadeIn fails, the new overlay is
   * released and null is returned without changing the scale or logo.
   */
  @Override
  MaskLayer addMaskLayer(MaskLayerOptions paramMaskLayerOptions, MaskLayerControl paramMaskLayerControl)
  {
    if (this.maskLayer != null) {
      this.maskLayer.fade(0L);
    }
    if (this.mapView == null) {
      return null;
    }
    if (paramMaskLayerOptions == null) {
      return null;
    }
    this.maskLayerOptions = paramMaskLayerOptions;
    this.maskLayerControl = paramMaskLayerControl;
    this.maskLayer = new FadeOverlay(this.mapView, paramMaskLayerOptions);
    if (!this.maskLayer.startFadeIn())
    {
      this.maskLayer.release();
      this.maskLayer = null;
      return null;
    }
    applyMaskLayerUi(paramMaskLayerOptions);
    return new MaskLayer(paramMaskLayerOptions, paramMaskLayerControl);
  }
  
  @Override
  String getId()
  {
    return null;
  }
  
  @Override
  MaskLayerOptions getOptions()
  {
    return this.maskLayerOptions;
  }
  
  @Override
  int getZIndex()
  {
    if (this.maskLayerOptions == null) {
      return 0;
    }
    return this.maskLayerOptions.getZIndex();
  }
  
  @Override
  boolean isClickable()
  {
    return false;
  }
  
  /**
   * Reports whether the overlay is ready, not the last value passed to setVisible.
   */
  @Override
  boolean isVisible()
  {
    if (this.maskLayer == null) {
      return false;
    }
    return this.maskLayer.isReady();
  }
  
  public void release()
  {
    this.mapView = null;
    this.uiSettings = null;
  }
  
  @Override
  void removeMaskLayer()
  {
    if (this.maskLayer != null)
    {
      this.maskLayer.fade(0L);
      showControls();
    }
  }
  
  @Override
  void removeMaskLayer(long paramLong)
  {
    if (this.maskLayer != null)
    {
      this.maskLayer.fade(paramLong);
      showControls();
    }
  }
  
  /**
   * The field is set first, so getOptions returns the new options even if addMaskLayer then
   * returns null. removeMaskLayer turns the controls back on before the new colour's rule is
   * applied.
   */
  @Override
  void setOptions(MaskLayerOptions paramMaskLayerOptions)
  {
    this.maskLayerOptions = paramMaskLayerOptions;
    removeMaskLayer();
    addMaskLayer(paramMaskLayerOptions, this.maskLayerControl);
  }
  
  @Override
  void setVisible(boolean paramBoolean)
  {
    if (this.maskLayer == null) {
      return;
    }
    this.maskLayer.setVisible(paramBoolean);
  }
  
  /**
   * The value goes to the overlay as its step and is not stored, so getZIndex still reads it from
   * the options.
   */
  @Override
  void setZIndex(int paramInt)
  {
    if (this.maskLayer == null) {
      return;
    }
    this.maskLayer.setStep(paramInt);
  }
}
