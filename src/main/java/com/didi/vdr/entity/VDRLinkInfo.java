package com.didi.vdr.entity;

/**
 * Road-link match for one timestamp; every field defaults to 0.
 */
public class VDRLinkInfo {
    public long timestamp = 0;
    public int linkType = 0;
    public int linkId = 0;
    public float distance = 0;
    public long endTime = 0;
    public int startIndex = 0;
    public int endIndex = 0;
    public float ratio = 0;
    /** The link the route plans and the link the map matcher chose: id, direction and projected point. */
    public long planLinkId = 0;
    public float planDirection = 0;
    public int planProjLat = 0;
    public int planProjLon = 0;
    public long optLinkId = 0;
    public float optDirection = 0;
    public int optProjLat = 0;
    public int optProjLon = 0;

    @Override
    public String toString() {
        // Only the first eight fields are written. The plan and opt fields never appear in this
        // string.
        return String.format("%d,%d,%d,%f,%d,%d,%d,%f", timestamp, linkType, linkId, distance, endTime, startIndex, endIndex, ratio);
    }
}
