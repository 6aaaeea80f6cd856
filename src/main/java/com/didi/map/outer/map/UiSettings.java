/*
 * Holds two kinds of settings. Scale and logo visibility live in the UI setting control and are
 * read back from it. The rotate and scroll gesture switches are plain fields here, and both start
 * true. The no-argument constructor passes a null control; then the scale and logo setters do
 * nothing and their getters report false.
 */
package com.didi.map.outer.map;

/** The map's gesture switches, and its scale and logo through the UI setting control. */
public class UiSettings {
    private final com.didi.map.alpha.maps.internal.UiSettingControl control;

    public UiSettings() {
        this(null);
    }

    public UiSettings(com.didi.map.alpha.maps.internal.UiSettingControl control) {
        this.control = control;
    }

    public void setScaleViewEnabled(boolean enabled) {
        if (control != null) {
            control.setScaleVisable(enabled);
        }
    }

    public boolean isScaleViewEnabled() {
        return control != null && control.isScaleVisable();
    }

    public void setLogoEnabled(boolean enabled) {
        if (control != null) {
            control.setLogoVisible(enabled);
        }
    }

    public boolean isLogoEnabled() {
        return control != null && control.isLogoVisible();
    }

    /**
     * Kept only in this object; this class passes neither switch to the control.
     */
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
