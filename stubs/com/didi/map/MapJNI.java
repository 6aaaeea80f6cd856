// Stand-in for the native map renderer's JNI bridge (library "map"). The renderer is a native
// engine and is not rebuilt: it draws nothing. An engine made with create keeps what it is handed
// (its camera, route lines and markers) so that the Java side runs and its state can be read; the
// other entry points keep the name the Java side calls and answer plain values (0, false or null).
package com.didi.map;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.gl.NativeCallbackDispatcher;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class MapJNI {
    /** A mask layer handed to the engine: colour and z-index. */
    public static class MaskLayer {
        public int color;
        public int zIndex;
    }

    /** A polygon handed to the engine. */
    public static class Polygon2D {
        public int polygonId;
        public int color;
        public int borderColor;
        public float borderWidth;
        public int[] points;
        public float zIndex;
        public int borldLineId;
    }

    /** What the engine reports under a tapped point. */
    public static class TappedElement {
        public int type;
        public int pixelX;
        public int pixelY;
        public int routeId;
        public long itemId;
        public String name;

        /** Reads type, pixel x and y, route id, item id and a UTF-8 name, in that order. */
        public static TappedElement fromBytes(byte[] data) {
            if (data == null || data.length < 24) {
                return null;
            }
            ByteBuffer buffer = ByteBuffer.wrap(data);
            TappedElement element = new TappedElement();
            element.type = buffer.getInt();
            element.pixelX = buffer.getInt();
            element.pixelY = buffer.getInt();
            element.routeId = buffer.getInt();
            element.itemId = buffer.getLong();
            element.name = new String(data, buffer.position(), buffer.remaining(), StandardCharsets.UTF_8);
            return element;
        }
    }

    public void destroy() {}
    public byte[] getCityName(long a0, int a1, int a2) { return null; }
    public void initCallback(NativeCallbackDispatcher a0, long a1) {}
    public void native003c38(long a0, String a1) {}
    public void native02559e(long a0, int a1) {}
    public byte[] native09c1b3(long a0, float a1, float a2) { return null; }
    public int native0d6c17(long a0) { return 0; }
    public void native0f8cdc(long a0, String a1, byte[] a2) {}
    public int native101287(long a0, MaskLayer a1) { return 0; }
    public float native103668(long a0, int a1, int a2, int a3, int a4) { return 0; }
    public void native114cf6(long a0, int a1) {}
    public void native127521(long a0, int a1) {}
    public double native12a35d(long a0, Rect a1, Rect a2) { return 0; }
    public void native1b2437(long a0, String a1, String a2, String a3) {}
    public void native1b3358(long a0, String a1) {}
    public void native205358(long a0, boolean a1) {}
    public void native22b0d6(long a0, int a1) {}
    public void native276b3c(long a0, double a1, boolean a2) { zoomLevel = a1; }
    public void native340ca5(long a0, boolean a1) {}
    public void native341bef(long a0) {}
    public void native3b9cb9(long a0, int a1, int a2) {}
    public void native3e1987(long a0, float a1, boolean a2) { rotation = a1; }
    public void native3eea9a(long a0, float a1, boolean a2) { scale = a1; }
    public float native40810c(long a0) { return 0; }
    public void native49c176(long a0, int a1, int a2, int a3, int a4) {}
    public void native4a23b8(long a0, int a1, int a2) {}
    public void native4eadfd(long a0, float a1, float a2, float a3, float a4) {}
    public void native4fa723(long a0, float a1, float a2) {}
    public float native507f1e(long a0) { return 0; }
    public void native529b8a(long a0, int a1, boolean a2) {}
    public void native57d06e(long a0, boolean a1) {}
    public void native591425(long a0, int[] a1, int a2) {}
    public boolean native5ffe34(long a0) { return false; }
    public void native6042ba(long a0, int a1, int a2, int a3, int a4, int a5) {}
    public void native6436fc(long a0) {}
    public void native64c038(long a0, int a1) {}
    public int[] native67580c(long a0) { return null; }
    public int native679ede(long a0) { return 0; }
    public void native68ff66(long a0) {}
    public void native71b111(long a0, int a1) {}
    public void native76fcdc(long a0, boolean a1) {}
    public void native839cdc(long a0, String a1) {}
    public void native8e7beb(long a0) {}
    public void native923a1a(long a0, int a1, int a2, boolean a3) {}
    public int native92b8f8(long a0) { return 0; }
    public void native94c3f2(long a0, byte[] a1, float a2, float a3, double[] a4) {}
    public int native98fe73(long a0, String a1, double a2, double a3, float a4, float a5, float a6, float a7, float a8, float a9, float a10, float a11, boolean a12, boolean a13, boolean a14, boolean a15, int a16, boolean a17) { return 0; }
    public void native9ab8b6(long a0, int a1, int a2, boolean a3) { centerLonE6 = a1; centerLatE6 = a2; }
    public int native9af46a(long a0, byte[] a1, int a2, byte[] a3, int a4) { return 0; }
    public void native9ffdc9(long a0, float a1, float a2, boolean a3) {}
    public void nativeAddRouteNameSegmentsForMultiRouteBubble(long a0, RouteSectionWithName[] a1, int[] a2, int[] a3, int a4, int a5, int a6, String a7) {}
    public void nativeClearRouteNameSegments(long a0) {}
    public void nativeDGLMapDeleteRouteNameSegments(long a0, int a1) {}
    public void nativeDGLMapSetLogCallback(long a0) {}
    public void nativeDGLRemoveAllLocalTrafficIcon(long a0) {}
    public int nativeGetRouteArrowFurthestPoint(long a0, double[] a1) { return -1; }
    public void nativeSetResPackPath(long a0, String a1, String a2) {}
    public void nativeSetRouteNameVisiable(long a0, boolean a1) {}
    public void nativeSetTrafficEventData(long a0, byte[] a1) {}
    public void nativeUpdateLocalTrafficIcon(long a0, TrafficEventModel[] a1) {}
    public void nativea27449(long a0, double a1, double a2, float a3, float a4, boolean a5) {}
    /**
     * In this stub every call returns a new engine handle from a counter starting at 1. It writes
     * 0 into the first slot of the int array and ignores every other argument.
     */
    public long nativea2d02c(String a0, String a1, String a2, float a3, int a4, float a5, int[] a6, boolean a7) {
        if (a6 != null && a6.length > 0) {
            a6[0] = 0;
        }
        return nextHandle.incrementAndGet();
    }
    public static void nativea6fe61(long a0, int a1, boolean a2) {}
    public int nativea98b5c(long a0, Polygon2D a1) { return 0; }
    public void nativeaaeabf2DStyle(long a0, boolean a1) {}
    public void nativead6dfa(long a0, byte[] a1, double a2, double a3, float[] a4) {}
    public void nativeae2cd4(long a0, boolean a1, boolean a2, boolean a3, boolean a4) {}
    public void nativeaf7d0f(long a0, int a1, int a2) {}
    public void nativeb31cfd(long a0) {}
    public void nativeb59f72(long a0) {}
    public void nativebe777e(long a0, float a1, float a2, float a3, float a4) {}
    public void nativec0df32(long a0, float a1, float a2, boolean a3) {}
    public float nativec38467(long a0) { return 0; }
    public void nativec4e6aa(long a0, String a1) {}
    public void natived0689c(long a0, int a1) {}
    public void natived36884(long a0, Rect a1, Rect a2, boolean a3) {}
    public void natived4d360(long a0) {}
    /**
     * Here any handle other than 0 counts as valid, which covers every handle nativea2d02c gives
     * out.
     */
    public boolean natived5977b(long a0) { return a0 != 0; }
    public void natived6950a(long a0, int a1, String a2, double a3, double a4, float a5, float a6, float a7, float a8, float a9, float a10, float a11, float a12, boolean a13, boolean a14, boolean a15, boolean a16, int a17) {}
    public int natived96566(long a0, int a1, byte[] a2) { return 0; }
    public void nativedc2d98(long a0, double a1) {}
    public void nativee04015(long a0, int a1, int a2, int a3, boolean a4) {}
    public void nativee6da9b(long a0, int a1) {}
    public boolean nativee94a9f(long a0) { return false; }
    public void nativef24cf3(long a0, float a1) {}
    public void nativef3ecc4(long a0) {}
    public void nativef529f4(long a0, int a1) {}
    public void nativefc7a7c(long a0, float a1, float a2) {}
    public void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback a0) {}
    public void setMapParamChangeCallback(long a0) {}
    public static void nativeb861b3(long handle, int routeId, int type, int color, float width) {}
    public static void native903db4(long handle, int routeId, boolean visible) {}
    public static void nativeeb27b3(long handle, int routeId, int color) {}
    public static void native1d0938(long handle, int routeId, float alpha) {}
    public static void natived7cf4e(long handle, int routeId, int lonE6, int latE6, float offset, int index, boolean drawLine) {}
    public static void natived9f32d(long handle, int routeId, int lonE6, int latE6, float offset, int index, boolean drawLine) {}
    public static void nativeDGLMapSetRouteNameClearPoint(long handle, int routeNameId, int pointIndex) {}
    public void native5f9933(long a0, int a1, int a2, Polygon2D a3) {}
    /**
     * In this stub only the colours, the two coordinate arrays and the width are kept, as copies.
     * Route ids come from a counter starting at 1, and the second array and the remaining
     * arguments are ignored.
     */
    public int native9dcf2c(long a0, int[] a1, int[] a2, int[] a3, int[] a4, float a5, int a6, int a7, boolean a8, boolean a9, float a10, boolean a11, int a12, boolean a13, int a14, boolean a15) {
        RouteState route = new RouteState();
        route.colors = a1 == null ? new int[0] : a1.clone();
        route.longitudesE6 = a3 == null ? new int[0] : a3.clone();
        route.latitudesE6 = a4 == null ? new int[0] : a4.clone();
        route.width = a5;
        int id = nextRouteId.incrementAndGet();
        routes.put(id, route);
        return id;
    }
    public void nativeAddRouteNameSegmentsWithType(long a0, RouteSectionWithName[] a1, int[] a2, int[] a3, int a4, int a5) {}
    public void nativeb367b0(long a0, int a1, int[] a2) {}
    // Markers and route lines by id, as the overlay cache hands them on; kept so that they can be read.
    /** A marker the engine was given. */
    public static class MarkerState {
        public String name;
        public double lon;
        public double lat;
        public float rotate;
        public boolean visible;
    }

    /** A route line the engine was given: its points (micro-degrees), colours and width. */
    public static class RouteState {
        public int[] longitudesE6;
        public int[] latitudesE6;
        public int[] colors;
        public float width;
    }

    private static final java.util.concurrent.atomic.AtomicLong nextHandle = new java.util.concurrent.atomic.AtomicLong();
    public volatile int centerLonE6;
    public volatile int centerLatE6;
    public volatile double zoomLevel;
    public volatile float scale;
    public volatile float rotation;
    public final java.util.Map<Integer, RouteState> routes = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger nextRouteId = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.Map<Integer, MarkerState> markers = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.Map<Integer, Integer> selectedLineIndex = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger nextMarkerId = new java.util.concurrent.atomic.AtomicInteger();

    public int nativeAddMarker(long handle, String name, double lon, double lat, float anchorX, float anchorY,
            float scaleX, float scaleY, float scale, float rotate, boolean visible, boolean lonLatInDegrees,
            boolean clickable, boolean draggable, int multiTexture, boolean animating) {
        // Marker ids come from their own counter starting at 1, so a marker and a route line may
        // share a number.
        int id = nextMarkerId.incrementAndGet();
        nativeUpdateMarker(handle, id, name, lon, lat, anchorX, anchorY, scaleX, scaleY, scale, rotate, visible,
                lonLatInDegrees, clickable, draggable, multiTexture);
        return id;
    }

    public void nativeUpdateMarker(long handle, int id, String name, double lon, double lat, float anchorX,
            float anchorY, float scaleX, float scaleY, float scale, float rotate, boolean visible,
            boolean lonLatInDegrees, boolean clickable, boolean draggable, int multiTexture) {
        // An update replaces the whole stored marker with a new one. Only name, position, rotation
        // and visibility are kept; anchor, scale and the flags are dropped.
        MarkerState m = new MarkerState();
        m.name = name;
        m.lon = lon;
        m.lat = lat;
        m.rotate = rotate;
        m.visible = visible;
        markers.put(id, m);
    }

    public void nativeRemoveMarkers(long handle, int[] ids, int count) {
        // Only the first count entries of ids are read, so count must not exceed the array length.
        for (int i = 0; i < count; i++) {
            markers.remove(ids[i]);
        }
    }

    public void nativeRemoveLine(long handle, int lineId, boolean isRouteLine) {
        // Removing a line also drops its selected index, whichever kind of line it is.
        routes.remove(lineId);
        selectedLineIndex.remove(lineId);
    }

    public void nativeSetLineSelectedIndex(long handle, int lineId, int index) {
        selectedLineIndex.put(lineId, index);
    }
}
