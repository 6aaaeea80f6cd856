/*
 * Counterpart of OnlineOfflineCallback for the three trip states. On state_create it calls the
 * hook matching the created state, and every hook is empty until overridden.
 */
package com.didi.rider.statemachine.callback;

import com.didi.app.nova.support.statemachine.BaseStateMachine;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.statemachine.state.OnTheWayState;
import com.didi.rider.statemachine.state.WaitingState;
import com.didi.rider.statemachine.state.WaitingTimeoutState;

public class TripStateCallback implements BaseStateMachine.StateCallback {

    @Override
    public void on(Class<? extends State> stateClass, String event) {
        // Other events, and states outside the three trip states, fall through without a call;
        // e.g. state_create for OnlineState does nothing here.
        if (event.equals("state_create")) {
            if (stateClass.equals(OnTheWayState.class)) {
                onStateOnTheWay();
            } else if (stateClass.equals(WaitingState.class)) {
                onStateWaiting();
            } else if (stateClass.equals(WaitingTimeoutState.class)) {
                onStateWaitingTimeout();
            }
        }
    }

    protected void onStateOnTheWay() {
    }

    protected void onStateWaiting() {
    }

    protected void onStateWaitingTimeout() {
    }
}
