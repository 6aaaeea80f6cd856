/*
 * Holds the trip details the host hands the tracker. Identity, trip, service type and app source
 * are fixed at construction; region, coordinate system and upload addresses are set later. No
 * value is checked.
 */
package com.didichuxing.tracklib;

/** What the host app tells the tracker about the trip: who, which trip, where, and the upload addresses. */
public class TrackInfo {
    /**
     * Stored exactly as given by the constructor, null included.
     */
    private final String driverId;
    private final String tripId;
    private final int serviceType;
    private final AppSource appSource;
    /**
     * Region, coordinate and both URLs start as null and stay null until the host sets them, so
     * readers must allow for null.
     */
    private Region region;
    private GPSCoordinate coordinate;
    private String primaryUrl;
    private String backupUrl;

    public TrackInfo(String driverId, String tripId, int serviceType, AppSource appSource) {
        this.driverId = driverId;
        this.tripId = tripId;
        this.serviceType = serviceType;
        this.appSource = appSource;
    }

    public String getDriverId() { return driverId; }
    public String getTripId() { return tripId; }
    public int getServiceType() { return serviceType; }
    public AppSource getAppSource() { return appSource; }
    public Region getRegion() { return region; }
    public void setRegion(Region region) { this.region = region; }
    public GPSCoordinate getCoordinate() { return coordinate; }
    public void setCoordinate(GPSCoordinate coordinate) { this.coordinate = coordinate; }
    public String getPrimaryUrl() { return primaryUrl; }
    public void setPrimaryUrl(String primaryUrl) { this.primaryUrl = primaryUrl; }
    public String getBackupUrl() { return backupUrl; }
    public void setBackupUrl(String backupUrl) { this.backupUrl = backupUrl; }
}
