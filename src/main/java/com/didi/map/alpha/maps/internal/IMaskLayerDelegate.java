/*
 * Declares one mask layer's operations; no method takes an id, so an instance stands for a single
 * layer, whose id getId reports.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;

/** Implemented by MaskLayerImpl. */
public abstract class IMaskLayerDelegate {
    /**
     * All members are package-private, so an implementing subclass must be in this package.
     */
    abstract MaskLayer addMaskLayer(MaskLayerOptions paramMaskLayerOptions, MaskLayerControl paramMaskLayerControl);

    abstract String getId();

    abstract MaskLayerOptions getOptions();

    abstract int getZIndex();

    abstract boolean isClickable();

    abstract boolean isVisible();

    abstract void removeMaskLayer();

    abstract void removeMaskLayer(long paramLong);

    abstract void setOptions(MaskLayerOptions paramMaskLayerOptions);

    abstract void setVisible(boolean paramBoolean);

    abstract void setZIndex(int paramInt);
}

