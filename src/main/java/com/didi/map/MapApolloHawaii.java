package com.didi.map;

import com.didi.map.common.ApolloHawaii;

/** The map's remote switches in the form the engine wrapper hands them on: as strings for the engine. */
public class MapApolloHawaii {
    public static boolean isMapLogOpen() {
        return ApolloHawaii.isMapLogOpen();
    }

    public static String getMapLogState() {
        // String.valueOf turns the log state into its text form for the engine.
        return String.valueOf(ApolloHawaii.getMapLogState());
    }

    public static boolean isNavFeatureOpen() {
        return ApolloHawaii.isNavFeatureOpen();
    }

    public static String getNavFeature() {
        return ApolloHawaii.getNavFeature();
    }

    /** Empty when the curvy-road names are off, so the caller hands nothing to the engine. */
    public static String getShowCurvyRouteName() {
        return ApolloHawaii.getShowCurvyRouteName() ? "showCurvyRouteName" : "";
    }

    public static boolean isTrafficTraceLog() {
        return ApolloHawaii.isTrafficTraceLog();
    }
}
