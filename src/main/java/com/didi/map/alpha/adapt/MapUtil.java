package com.didi.map.alpha.adapt;

public class MapUtil {
    public static com.didi.map.outer.model.LatLng getLatLngFromGeoPoint(com.didi.map.core.point.GeoPoint point) {
        if (point == null) {
            return null;
        }
        // Engine points hold degrees times one million, so a latitudeE6 of 39904200 becomes
        // 39.9042.
        return new com.didi.map.outer.model.LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
    }

    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // Rounds rather than truncates. 39.9042 times 1e6 can land a hair below 39904200, and a
        // plain cast would then give 39904199.
        return new com.didi.map.core.point.GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }
    /** The device id sent with map requests. */
    public static String getIMei(android.content.Context context) {
        return com.didi.map.google.ScreenUtil.getImei(context);
    }

    /** Decodes an image of the app's assets; null when it is missing or unreadable. */
    public static android.graphics.Bitmap getBitmapFromAsset(android.content.Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        // The asset stream is closed whether decoding returns a bitmap or not.
        try (java.io.InputStream in = context.getAssets().open(name)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The bitmaps that the map's markers share; the map manager makes it and empties it. */
    public static com.didi.map.alpha.maps.internal.BitmapCache bimMapCach;
    /** The application context that the map was set up with. */
    public static android.content.Context m_Context;
    /** The user id sent with map requests. */
    public static String suid;
    /** Whether map requests go to the map domain given by the settings. */
    public static boolean useMapDomain;
    private static int screenType;

    /**
     * Keeps the list's length and order, so a null entry becomes a null point at the same index.
     */
    public static java.util.List<com.didi.map.core.point.GeoPoint> getGeoPointFromLatLng(java.util.List<com.didi.map.outer.model.LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        java.util.List<com.didi.map.core.point.GeoPoint> points = new java.util.ArrayList<>(latLngs.size());
        for (com.didi.map.outer.model.LatLng latLng : latLngs) {
            points.add(getGeoPointFromLatLng(latLng));
        }
        return points;
    }

    /**
     * Keeps the list's length and order, so a null entry becomes a null LatLng at the same index.
     */
    public static java.util.List<com.didi.map.outer.model.LatLng> getLatLngsFromGeoPoint(java.util.List<com.didi.map.core.point.GeoPoint> points) {
        if (points == null) {
            return null;
        }
        java.util.List<com.didi.map.outer.model.LatLng> latLngs = new java.util.ArrayList<>(points.size());
        for (com.didi.map.core.point.GeoPoint point : points) {
            latLngs.add(getLatLngFromGeoPoint(point));
        }
        return latLngs;
    }

    /** A map animation's listener that tells the given one of the animation's start and end; null without one. */
    public static com.didi.map.core.animation.MapAnimation.AnimationListener toMapAnimationListener(
            final com.didi.map.outer.model.animation.Animation.AnimationListener listener) {
        if (listener == null) {
            return null;
        }
        return new com.didi.map.core.animation.MapAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd() {
                listener.onAnimationEnd();
            }
        };
    }

    /** The screen's density class: 1 up to mdpi, 2 up to hdpi, 3 up to xhdpi, 4 above. */
    public static int getScreenType(android.content.Context context) {
        if (context != null) {
            int dpi = context.getResources().getDisplayMetrics().densityDpi;
            // For example, 240 dpi gives 2 and 241 gives 3. The result is remembered, so a null
            // context returns the last value, or 0 if none was ever computed.
            screenType = dpi <= 160 ? 1 : dpi <= 240 ? 2 : dpi <= 320 ? 3 : 4;
        }
        return screenType;
    }

    /**
     * A null context leaves the earlier one in place.
     */
    public static void initBasicInfo(android.content.Context context) {
        if (context != null) {
            // The application context is kept instead of the given one, so an activity passed in
            // is not held by this static field.
            m_Context = context.getApplicationContext();
        }
    }

    /** The user agent that map requests are signed with: the system's HTTP agent, else the Android release and device model. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL;
    }

    public static void initMapDomain(boolean use) {
        useMapDomain = use;
    }
}
