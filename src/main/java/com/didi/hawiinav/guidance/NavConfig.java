package com.didi.hawiinav.guidance;

/**
 * What the engine asks of its host: network state, cache path, fetcher, the location source of
 * the current mode (0 real GPS, 1 simulation) and the callbacks.
 */
public interface NavConfig {
    boolean isNetworkEnabled();

    String getCachePath();

    boolean isFlagEnabled();

    NetworkFetcher getFetcher();

    /**
     * 0 real GPS, 1 simulation; getLocationSource gives the source for this mode.
     */
    int getNavMode();

    LocationSource getLocationSource();

    NavCallback getCallback();

    GuidanceEventListener getNaviInfoListener();
}
