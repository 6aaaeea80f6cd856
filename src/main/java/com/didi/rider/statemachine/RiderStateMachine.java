/*
 * Rider state machine obtained through getInstance, which activates itself on creation and sits in
 * InitialState until a snapshot picks a real state. Each switchState call first compares the
 * current and target states to fire trip start and trip finish events to registered
 * TripEventListeners, then lets the base class perform the switch. Per-state callbacks are
 * registered with the base machine under each state class they care about. Trip listeners live in
 * a separate private list of this class.
 */
package com.didi.rider.statemachine;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.support.statemachine.BaseStateMachine;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didi.rider.statemachine.callback.TripEventListener;
import com.didi.rider.statemachine.callback.TripStateCallback;
import com.didi.rider.statemachine.state.OfflineState;
import com.didi.rider.statemachine.state.OnTheWayState;
import com.didi.rider.statemachine.state.OnlineState;
import com.didi.rider.statemachine.state.WaitingState;
import com.didi.rider.statemachine.state.WaitingTimeoutState;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class RiderStateMachine extends BaseStateMachine<RiderState> {

    private Logger2 logger = Loggers.getLogger("RiderStateMachine");
    /**
     * Trip listeners in registration order, kept free of duplicates by addTripEventListener and
     * notified synchronously by dispatchEvent.
     */
    private List<TripEventListener> callbacks = new ArrayList<>();

    /**
     * Private, so callers go through getInstance; the constructor activates at once, so the
     * machine is already in InitialState when handed out.
     */
    private RiderStateMachine() {
        logger.info("-->create " + this.identityString());
        activate();
    }

    public static RiderStateMachine getInstance() {
        return SingletonHolder.getInstance(RiderStateMachine.class);
    }

    @Override
    public void activate() {
        // Activating always re-enters InitialState, so a reactivated machine waits for a fresh
        // snapshot before choosing a real state.
        super.activate();
        switchState(InitialState.class);
    }

    @Override
    public void switchState(Class<? extends State> toStateClass) {
        logger.info("switchTo " + toStateClass.getSimpleName());
        // Events are dispatched before the base switch so getStateClass still returns the outgoing
        // state, which dispatchStateSwitch compares against the target.
        dispatchStateSwitch(toStateClass);
        super.switchState(toStateClass);
        logger.info("switch state finish!!");
    }

    private void dispatchStateSwitch(Class<? extends State> targetState) {
        logger.info("onStateSwitch currentState: " + getStateClass() + " targetState: " + targetState);
        // Trip start fires only when leaving OnlineState for OnTheWayState; entering OnTheWayState
        // from InitialState, offline or waiting raises nothing.
        if (isOnline() && targetState.equals(OnTheWayState.class)) {
            dispatchEvent("new_trip_start");
        }

        // Trip finish fires when any of the three trip states moves to online or offline, e.g.
        // WaitingTimeoutState to OnlineState. Moves between trip states and moves into
        // InitialState raise nothing.
        if (isOnTripState(getStateClass()) && isIdleState(targetState)) {
            dispatchEvent("trip_finish");
        }
    }

    private boolean isIdleState(Class<? extends State> targetState) {
        return targetState != null &&
                (targetState.equals(OfflineState.class) || targetState.equals(OnlineState.class));
    }

    private boolean isOnTripState(Class currentState) {
        return currentState != null &&
                (currentState.equals(OnTheWayState.class) || currentState.equals(WaitingState.class) || currentState.equals(WaitingTimeoutState.class));
    }

    /**
     * Events are string keys and the switch runs once per listener, so an unknown key logs one
     * error per registered listener and logs nothing when the list is empty.
     */
    private void dispatchEvent(String event) {
        logger.info("dispatchStateSwitchCallback event: " + event + " callbacks" + callbacks);
        for (TripEventListener callback : callbacks) {
            switch (event) {
                case "new_trip_start":
                    callback.onNewTripStart();
                    break;
                case "trip_finish":
                    callback.onTripFinish();
                    break;
                default:
                    logger.error("dispatchStateSwitchCallback error: Can't resolve stateSwitchEvent: " + event);
                    break;
            }
        }
    }

    public void onStateSnapshot(RiderState snapshot) {
    }

    @Override
    public void handleEvent(RiderState args) {
        // Logs before delegating so the line shows the state that will receive the snapshot.
        logger.info("On " + state.getClass().getSimpleName() + " update: " + args);
        super.handleEvent(args);
    }

    public void addOnlineOfflineCallback(OnlineOfflineCallback callback) {
        // Registers the same object under both idle states; the callback itself filters on the
        // state class and event it receives.
        this.addCallback(OnlineState.class, callback);
        this.addCallback(OfflineState.class, callback);
    }

    public void removeOnlineOfflineCallback(OnlineOfflineCallback callback) {
        this.removeCallback(OnlineState.class, callback);
        this.removeCallback(OfflineState.class, callback);
    }

    public void addTripStateCallback(TripStateCallback callback) {
        this.addCallback(OnTheWayState.class, callback);
        this.addCallback(WaitingState.class, callback);
        this.addCallback(WaitingTimeoutState.class, callback);
    }

    public void removeTripStateCallback(TripStateCallback callback) {
        this.removeCallback(OnTheWayState.class, callback);
        this.removeCallback(WaitingState.class, callback);
        this.removeCallback(WaitingTimeoutState.class, callback);
    }

    public void addStateCreateCallback(StateCreateCallback stateCreateCallback) {
        this.addCallback(OnlineState.class, stateCreateCallback);
        this.addCallback(OfflineState.class, stateCreateCallback);
        this.addCallback(OnTheWayState.class, stateCreateCallback);
        this.addCallback(WaitingState.class, stateCreateCallback);
        this.addCallback(WaitingTimeoutState.class, stateCreateCallback);
    }

    public void removeStateCreateCallback(StateCreateCallback stateCreateCallback) {
        this.removeCallback(OnlineState.class, stateCreateCallback);
        this.removeCallback(OfflineState.class, stateCreateCallback);
        this.removeCallback(OnTheWayState.class, stateCreateCallback);
        this.removeCallback(WaitingState.class, stateCreateCallback);
        this.removeCallback(WaitingTimeoutState.class, stateCreateCallback);
    }

    public void addTripEventListener(TripEventListener listener) {
        // Duplicate adds are ignored, so a listener is notified at most once per dispatched event.
        if (callbacks.contains(listener)){
            return;
        }
        callbacks.add(listener);
    }

    public void removeTripEventListener(TripEventListener listener){
        // Removing a listener that was never added does nothing.
        if (!callbacks.contains(listener)){
            return;
        }
        callbacks.remove(listener);
    }

    private boolean isState(Class<? extends State<RiderState, RiderStateMachine>> stateClass) {
        logger.info("isState: " + stateClass + " currentState: " + getStateClass() + " StateMachine isCreated: " + this.isActive());
        // Returns false while the machine is inactive, so after deactivate every isX query returns
        // false even if a state is still held.
        return this.isActive() && getStateClass() != null && getStateClass().equals(stateClass);
    }

    public boolean isOnline() {
        return this.isState(OnlineState.class);
    }

    public boolean isOffline() {
        return this.isState(OfflineState.class);
    }

    public boolean isOnTheWay() {
        return this.isState(OnTheWayState.class);
    }

    public boolean isWaiting() {
        return this.isState(WaitingState.class);
    }

    public boolean isWaitingTimeout() {
        return this.isState(WaitingTimeoutState.class);
    }

    @Override
    public String toString() {
        // Empty string before any state exists; otherwise the fully qualified class name of the
        // current state.
        if (state == null) {
            return "";
        }
        return state.getClass().getName();
    }

    /**
     * 销毁状态机
     */
    @Override
    public void deactivate() {
        logger.info("<--destroy " + this.identityString());
        // clearCallbacks belongs to the base machine and cannot reach the private trip listener
        // list, so trip listeners remain registered after deactivation.
        this.clearCallbacks();
        super.deactivate();
    }

    /**
     * Bypasses this class's toString, which prints the current state, to log the base class's
     * description of the instance instead.
     */
    private String identityString() {
        return super.toString();
    }
}
