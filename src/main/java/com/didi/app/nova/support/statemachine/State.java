/*
 * Base class for states driven by a BaseStateMachine. onEnter and onExit toggle a per-entry active
 * flag and notify the machine's listeners with "state_create" or "state_destroy", keyed by the
 * concrete state class. Subclasses handle events in onEvent.
 */
package com.didi.app.nova.support.statemachine;

import com.didi.app.nova.support.flag.Toggle;
import com.didi.hotpatch.Hack;

public abstract class State<T, S extends BaseStateMachine> {
    private Toggle activeFlag;

    public State() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public void onEnter(S machine) {
        // A new flag is made on each entry and enabled at once.
        activeFlag = new Toggle();
        activeFlag.enable();

        machine.notifyCallbacks(this.getClass(), "state_create");
    }

    public void onExit(S machine) {
        activeFlag.disable();

        machine.notifyCallbacks(this.getClass(), "state_destroy");
    }

    public abstract void onEvent(S machine, T event);
}
