package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.MaskLayerControl;

/** The mask layer on the engine map; its calls go through the mask layer control. */
public class MaskLayer {
    /**
     * Fixed at construction; every call after that goes to this same control.
     */
    private final MaskLayerControl control;
    /**
     * Kept only for getOptions. setVisible and setZIndex never update these options; their getters
     * read the control.
     */
    private MaskLayerOptions options;

    public MaskLayer(MaskLayerOptions options, MaskLayerControl control) {
        this.options = options;
        this.control = control;
    }

    public String getId() { return control.getId(); }
    public MaskLayerOptions getOptions() { return options; }

    /**
     * The local copy and the control are set together, so getOptions returns what was last sent.
     */
    public void setOptions(MaskLayerOptions options) {
        this.options = options;
        control.setOptions(options);
    }

    public boolean isVisible() { return control.isVisible(); }
    public void setVisible(boolean visible) { control.setVisible(visible); }
    public int getZIndex() { return control.getZIndex(); }
    public void setZIndex(int zIndex) { control.setZIndex(zIndex); }

    /** Fades out over the given time, then goes. */
    public void remove(long fadeOutMs) {
        control.removeMaskLayer(fadeOutMs);
    }

    public void remove() {
        control.removeMaskLayer();
    }
}
