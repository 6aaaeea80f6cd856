package com.didi.map.core.gl;

import android.graphics.Bitmap;

import com.didi.map.base.TextLableOnRoute;

import java.util.List;

/** The calls that the native renderer makes back into Java. */
public interface MapJNICallback {
    /** The engine asks for a tile or resource by URL. */
    public interface DownloadCallback {
        void onRequest(String url);
    }

    /**
     * Declares no methods.
     */
    public interface HeatTileLoadCallback {
    }

    /** An icon handed to the engine: its bitmap, its scale and its anchor. */
    public static class IconImageInfo {
        public Bitmap bitmap;
        /**
         * The scale starts at 1 and the anchor at 0.5, 0.5, halfway across and down the bitmap,
         * unless the provider sets other values.
         */
        public float scale = 1.0f;
        public float anchorPointX1 = 0.5f;
        public float anchorPointY1 = 0.5f;
    }

    public interface IndoorBuildingChangedCallback {
        void onIndoorBuildingChanged();
    }

    public interface MapParamChangeCallback {
        void onMapParamChanged(int type);
    }

    public interface TextLableOnRouteCallback {
        void onLableRouteCallback(List<TextLableOnRoute> labels);
    }
}
