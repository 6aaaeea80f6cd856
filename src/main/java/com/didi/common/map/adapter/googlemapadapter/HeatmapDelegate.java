/*
 * Pairs the Google TileOverlay that draws a heatmap with the HeatmapTileProvider that feeds it
 * tiles, and keeps both references for the IHeatmapDelegate contract.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.internal.IHeatmapDelegate;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

public class HeatmapDelegate implements IHeatmapDelegate {
    private TileOverlay tileOverlay;
    private HeatmapTileProvider heatmapTileProvider;

    public HeatmapDelegate(TileOverlay tileOverlay, HeatmapTileProvider heatmapTileProvider) {
        this.tileOverlay = tileOverlay;
        this.heatmapTileProvider = heatmapTileProvider;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
