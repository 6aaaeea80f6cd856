/*
 * Plain snapshot of a rider's status, passed to the state machine as the event argument: integer
 * codes for rider and trip status plus three flags, with predicates that test the codes against
 * fixed values.
 */
package com.didi.rider.statemachine;

public class RiderState {

    /**
     * 状态
     */
    private int riderState;
    /**
     * 订单状态
     */
    private int tripState;

    private boolean mAllTaskDone;

    private boolean mHasTrip;

    private boolean mHasPackUpPackages;

    public void setRiderState(int riderState) {
        this.riderState = riderState;
    }

    public void setTripState(int tripState) {
        this.tripState = tripState;
    }

    /**
     * Only code 2 counts as online, so any other code makes isOnline false. Code 3, which toString
     * describes as stop receive order, makes both isOnline and isOffline false.
     */
    public boolean isOnline() {
        return this.riderState == 2;
    }

    public boolean isOffline() {
        return this.riderState == 1;
    }

    /**
     * Trip predicates read tripState: 11 is on the way, 12 is waiting and 13 is waiting timeout.
     * BaseInitialState consults them only when mHasTrip is set.
     */
    public boolean isOnTheWay() {
        return this.tripState == 11;
    }

    public boolean isWaiting() {
        return this.tripState == 12;
    }

    public boolean isWaitingTimeout() {
        return this.tripState == 13;
    }

    public boolean isAllTaskDone() {
        return mAllTaskDone;
    }

    public void setAllTaskDone(boolean allTaskDone) {
        this.mAllTaskDone = allTaskDone;
    }

    public boolean isHasTrip() {
        return mHasTrip;
    }

    public void setHasTrip(boolean hasTrip) {
        this.mHasTrip = hasTrip;
    }

    public boolean isHasPackUpPackages() {
        return mHasPackUpPackages;
    }

    public void setHasPackUpPackages(boolean hasPackUpPackages) {
        this.mHasPackUpPackages = hasPackUpPackages;
    }

    @Override
    public String toString() {
        return "{RiderState: " + describeState(riderState)
                + " TripState: " + describeState(tripState)
                + " mHasTrip: " + isHasTrip()
                + " mAllTaskDone: " + isAllTaskDone()
                + " mHasPackUpPackages: " + isHasPackUpPackages()
                + "}";
    }

    /**
     * Rider and trip codes share one switch, since the values handled for each are distinct; e.g.
     * describeState(12) returns waiting. Unmatched codes print unknown.
     */
    private String describeState(int state) {
        switch (state) {
            case 1:
                return "offline";
            case 2:
                return "online";
            case 3:
                return "stop receive order";
            case 11:
                return "on the way";
            case 12:
                return "waiting";
            case 13:
                return "waiting timeout";
            default:
                return "unknown";
        }
    }
}
