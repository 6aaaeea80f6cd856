/*
 * Wraps one IMaskLayerDelegate and passes each mask-layer call to it unchanged, returning its
 * result, with no state of its own. destroy reuses the no-argument removeMaskLayer, so destroying
 * after an explicit remove asks the delegate to remove a second time.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;

/** Forwards the engine map's calls for one kind of overlay to its IMaskLayerDelegate. */
public class MaskLayerControl {
    /**
     * Final and never null-checked, so a null delegate makes each call, destroy included, throw
     * NullPointerException.
     */
    final IMaskLayerDelegate delegate;

    public MaskLayerControl(IMaskLayerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The control argument goes to the delegate as given, independent of this instance.
     */
    public MaskLayer addMaskLayer(MaskLayerOptions paramMaskLayerOptions, MaskLayerControl paramMaskLayerControl) {
        return delegate.addMaskLayer(paramMaskLayerOptions, paramMaskLayerControl);
    }

    public String getId() {
        return delegate.getId();
    }

    public MaskLayerOptions getOptions() {
        return delegate.getOptions();
    }

    public int getZIndex() {
        return delegate.getZIndex();
    }

    public boolean isClickable() {
        return delegate.isClickable();
    }

    public boolean isVisible() {
        return delegate.isVisible();
    }

    public void removeMaskLayer() {
        delegate.removeMaskLayer();
    }

    /**
     * Goes to the delegate's long overload; destroy never uses this one.
     */
    public void removeMaskLayer(long paramLong) {
        delegate.removeMaskLayer(paramLong);
    }

    public void setOptions(MaskLayerOptions paramMaskLayerOptions) {
        delegate.setOptions(paramMaskLayerOptions);
    }

    public void setVisible(boolean paramBoolean) {
        delegate.setVisible(paramBoolean);
    }

    public void setZIndex(int paramInt) {
        delegate.setZIndex(paramInt);
    }

    /** The map is going away: the mask layer comes off it. */
    public void destroy() {
        delegate.removeMaskLayer();
    }
}
