/*
 * Forwards each native call to the matching Java handler given at construction, so the native side
 * talks to one object whichever handlers are set. Any handler may be null: the void methods then
 * drop the call, and getIconImageInfo returns null. The handlers are final, so the set cannot
 * change after construction.
 */
package com.didi.map.core.gl;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.base.impl.IconImageProvider;

import java.util.List;

/** Receives the native renderer's callbacks and hands each to the Java object that handles it. */
public class NativeCallbackDispatcher {
    private final IconImageProvider iconProvider;
    private final MapJNICallback.DownloadCallback downloadCallback;
    private final MapJNICallback.IndoorBuildingChangedCallback indoorCallback;
    private final MapJNICallback.MapParamChangeCallback paramCallback;
    private final MapJNICallback.TextLableOnRouteCallback labelCallback;

    public NativeCallbackDispatcher(IconImageProvider iconProvider,
                                    MapJNICallback.DownloadCallback downloadCallback,
                                    MapJNICallback.IndoorBuildingChangedCallback indoorCallback,
                                    MapJNICallback.MapParamChangeCallback paramCallback,
                                    MapJNICallback.TextLableOnRouteCallback labelCallback) {
        this.iconProvider = iconProvider;
        this.downloadCallback = downloadCallback;
        this.indoorCallback = indoorCallback;
        this.paramCallback = paramCallback;
        this.labelCallback = labelCallback;
    }

    /**
     * Returns whatever the provider gives for the name, or null when no provider was given, so
     * callers must handle null.
     */
    public MapJNICallback.IconImageInfo getIconImageInfo(String name) {
        return iconProvider == null ? null : iconProvider.getIconImageInfo(name);
    }

    public void onRequest(String url) {
        if (downloadCallback != null) {
            downloadCallback.onRequest(url);
        }
    }

    public void onIndoorBuildingChanged() {
        if (indoorCallback != null) {
            indoorCallback.onIndoorBuildingChanged();
        }
    }

    /**
     * The type code is passed on unchanged, and the handler gives it its meaning.
     */
    public void onMapParamChanged(int type) {
        if (paramCallback != null) {
            paramCallback.onMapParamChanged(type);
        }
    }

    public void onLableRouteCallback(List<TextLableOnRoute> labels) {
        if (labelCallback != null) {
            labelCallback.onLableRouteCallback(labels);
        }
    }
}
