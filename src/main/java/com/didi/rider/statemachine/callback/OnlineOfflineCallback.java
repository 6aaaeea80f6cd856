/*
 * Base state callback that reacts only to the state_create event and turns it into onStateOnline
 * or onStateOffline hooks, which do nothing unless a subclass overrides them.
 */
package com.didi.rider.statemachine.callback;

import com.didi.app.nova.support.statemachine.BaseStateMachine;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.statemachine.state.OfflineState;
import com.didi.rider.statemachine.state.OnlineState;

public class OnlineOfflineCallback implements BaseStateMachine.StateCallback {

    @Override
    public void on(Class<? extends State> stateClass, String event) {
        if (event.equals("state_create")) {
            // Other state classes are ignored, so registering this under extra states has no
            // effect.
            if (stateClass.equals(OfflineState.class)) {
                onStateOffline();
            } else if (stateClass.equals(OnlineState.class)) {
                onStateOnline();
            }
        }
    }

    protected void onStateOffline() {
    }

    protected void onStateOnline() {
    }
}
