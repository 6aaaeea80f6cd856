package com.didi.hawiinav.guidance;

/**
 * What one GPS fix gave: the engine's matched point and a snapshot of the guidance state.
 */
public class MatchResult {
    /**
     * Both fields are null until set.
     */
    public GpsPoint matchData;
    public GuideInfo guideInfo;
}
