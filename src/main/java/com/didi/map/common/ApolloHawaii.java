package com.didi.map.common;

/**
 * The map's remote feature switches. No switch server is here, so each switch keeps its off
 * default unless the host sets it.
 */
public final class ApolloHawaii {
    /**
     * The public fields and the getters below read the same values, so writing a field changes
     * what its getter returns.
     */
    public static boolean bestViewDebug;
    public static boolean trafficTraceLog;
    public static boolean mapLogOpen;
    public static int mapLogState;
    public static boolean navFeatureOpen;
    /**
     * This starts as a non-null string, unlike the other reference defaults.
     */
    public static String navFeature = "";
    public static boolean showCurvyRouteName;

    private ApolloHawaii() {
    }

    public static boolean isBestViewDebug() { return bestViewDebug; }
    public static boolean isTrafficTraceLog() { return trafficTraceLog; }
    public static boolean isMapLogOpen() { return mapLogOpen; }
    public static int getMapLogState() { return mapLogState; }
    public static boolean isNavFeatureOpen() { return navFeatureOpen; }
    public static String getNavFeature() { return navFeature; }
    public static boolean getShowCurvyRouteName() { return showCurvyRouteName; }
}
