/*
 * Plain mutable holder for device identity strings (id, hardware and firmware version) and for
 * packet counting values used when firmware is sent in parts; it has only getters and setters and
 * no logic.
 */
package com.elvera.obdlib.utils.param;

import com.didi.hotpatch.Hack;

public class ObdDeviceInfo {
	private String deviceId;
	private String hardwareVersion;
	private String firmwareVersion;
	/**
	 * Starts at 1 rather than the int default of 0, so a new instance reports version 1 until
	 * setVersion is called.
	 */
	private int version = 1;
	private int packetCount;
	private int packetIndex;
	private int packetSize;
	private int totalSize;
	private int checksum;	

	public ObdDeviceInfo(){
		// Never runs; only references Hack
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getChecksum() {
		return checksum;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getPacketCount() {
		return packetCount;
	}

	public void setPacketCount(int packetCount) {
		this.packetCount = packetCount;
	}

	public void setPacketIndex(int packetIndex) {
		this.packetIndex = packetIndex;
	}

	public int getPacketSize() {
		return packetSize;
	}

	public void setPacketSize(int packetSize) {
		this.packetSize = packetSize;
	}
}
