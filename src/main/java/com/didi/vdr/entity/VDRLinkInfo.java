package com.didi.vdr.entity;

public class VDRLinkInfo {
    public long timestamp = 0;
    public int linkType = 0;
    public int linkId = 0;
    public float distance = 0;
    public long endTime = 0;
    public int startIndex = 0;
    public int endIndex = 0;
    public float ratio = 0;

    @Override
    public String toString() {
        return String.format("%d,%d,%d,%f,%d,%d,%d,%f", timestamp, linkType, linkId, distance, endTime, startIndex, endIndex, ratio);
    }
}
