/*
 * Filters state callbacks down to the state_create event and forwards the created state's class to
 * a single abstract hook that subclasses implement.
 */
package com.didi.rider.statemachine.callback;

import com.didi.app.nova.support.statemachine.BaseStateMachine;
import com.didi.app.nova.support.statemachine.State;

public abstract class StateCreateCallback implements BaseStateMachine.StateCallback {

    @Override
    public void on(Class<? extends State> stateClass, String event) {
        if (event.equals("state_create")) {
            on(stateClass);
        }
    }

    public abstract void on(Class<? extends State> stateClass);

}
