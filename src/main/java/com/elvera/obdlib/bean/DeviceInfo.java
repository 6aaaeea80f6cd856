/*
 * Carries the OBD box's device id and its firmware and hardware versions as plain strings, with
 * getters and setters. toString prints all three for logs.
 */
package com.elvera.obdlib.bean;

import android.support.annotation.Keep;

/** The OBD box's answer to the device info request (JSON). */
@Keep
public class DeviceInfo {
    /**
     * All three fields start as null until they are set.
     */
    private String deviceId;
    private String firmwareVersion;
    private String hardwareVersion;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }
    public String getHardwareVersion() { return hardwareVersion; }
    public void setHardwareVersion(String hardwareVersion) { this.hardwareVersion = hardwareVersion; }

    @Override
    public String toString() {
        // Unset fields appear as the text null inside the quotes.
        return "DeviceInfo{deviceId='" + deviceId + "', firmwareVersion='" + firmwareVersion
                + "', hardwareVersion='" + hardwareVersion + "'}";
    }
}
