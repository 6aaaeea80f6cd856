package com.didi.map.alpha.maps.internal;

/** The map's on-screen furniture: whether the scale and logo show, and the scale over a mask layer. */
public class UiSettingControl {
    private final UiSettingManager manager;
    private boolean scaleVisible = true;
    private boolean scaleWithMaskLayer;
    private boolean logoVisible = true;

    public UiSettingControl(UiSettingManager manager) {
        this.manager = manager;
    }

    public boolean isScaleVisable() {
        return scaleVisible;
    }

    public void setScaleVisable(boolean visible) {
        this.scaleVisible = visible;
    }

    public void showScaleWithMaskLayer(boolean show) {
        this.scaleWithMaskLayer = show;
    }

    public boolean isScaleWithMaskLayer() {
        return scaleWithMaskLayer;
    }

    public void setLogoVisible(boolean visible) {
        this.logoVisible = visible;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }
}
