package com.didi.map.core.gl;

public interface MapJNICallback {
    public interface DownloadCallback {
    }
    public interface HeatTileLoadCallback {
    }
    public static class IconImageInfo {
    }
    public interface IndoorBuildingChangedCallback {
    }
    public interface MapParamChangeCallback {
    }
    public interface TextLableOnRouteCallback {
    }
}
