/*
 * Describes one stop for StationSpanFormatter. It holds the stop's name, an address, a role (0 and
 * 1 select different timeout wording) and two flags. For timeoutStatus and cancelFlag, only the
 * value 1 adds a note to the styled text.
 */
package com.didi.rider.business.triplist.item.stop;

public class StopInfo {

    private String name;
    private String address;
    /**
     * Compared only with 0 and 1 by StationSpanFormatter.
     */
    private int role;
    private int timeoutStatus; // 1-超时
    private int cancelFlag; // 1-取消

    public StopInfo(String name, String address, int role, int timeoutStatus, int cancelFlag) {
        this.name = name;
        this.address = address;
        this.role = role;
        this.timeoutStatus = timeoutStatus;
        this.cancelFlag = cancelFlag;
    }

    public static StopInfo create(String name, String address, int role, int timeoutStatus, int cancelFlag) {
        return new StopInfo(name, address, role, timeoutStatus, cancelFlag);
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public int getTimeoutStatus() {
        return timeoutStatus;
    }

    public int getCancelFlag() {
        return cancelFlag;
    }
}
