/*
 * Holds the scale and logo visibility flags locally and hands anchor changes to a
 * UiSettingManager. The flag setters only change fields here and never reach the manager; the
 * anchor setters reach it only when it is non-null.
 */
package com.didi.map.alpha.maps.internal;

/** The map's on-screen furniture: whether the scale and logo show, and the scale over a mask layer. */
public class UiSettingControl {
    private final UiSettingManager manager;
    /**
     * Scale and logo start shown; scaleWithMaskLayer starts false, and exit leaves it as it is.
     */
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

    public void setLogoAnchor(int anchor) {
        // Zero margins: setLogoAnchor(3) ends as the manager's logo array {3, 0, 0, 0, 0}.
        setLogoAnchorWithMargin(anchor, 0, 0, 0, 0);
    }

    public void setLogoAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        // A null manager drops the anchor silently, with no error.
        if (manager != null) {
            manager.setLogoAnchor(anchor, left, top, right, bottom);
        }
    }

    public void setScaleAnchor(int anchor) {
        setScaleAnchorWithMargin(anchor, 0, 0, 0, 0);
    }

    public void setScaleAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        if (manager != null) {
            manager.setScaleAnchor(anchor, left, top, right, bottom);
        }
    }

    /** The map is going away: the scale and logo are hidden. */
    public void exit() {
        scaleVisible = false;
        logoVisible = false;
    }
}
