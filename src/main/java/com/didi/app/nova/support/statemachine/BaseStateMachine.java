/*
 * Runs a state machine in which at most one State object is current, and events of type T go to
 * it. switchState exits the old state, creates the new one by reflection and enters it. State's
 * enter and exit hooks call back into notifyCallbacks, which informs listeners registered for that
 * exact state class. activate and deactivate flip an active flag, and deactivate also runs the
 * current state's exit hook.
 */
package com.didi.app.nova.support.statemachine;

import android.util.Log;

import com.didi.app.nova.support.flag.Toggle;
import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseStateMachine<T> {
    public interface StateCallback {
        void on(Class<? extends State> stateClass, String type);
    }

    protected State state;
    private Toggle activeFlag = new Toggle();
    private HashMap<Class<? extends State>, List<StateCallback>> callbacks = new HashMap<>();

    public BaseStateMachine() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public void activate() {
        activeFlag.enable();
    }

    public void deactivate() {
        // The state's exit hook runs but the state object stays in place, so getStateClass still
        // reports it afterwards.
        if (state != null) state.onExit(this);
        activeFlag.disable();
    }

    public Class getStateClass(){
        if(state==null)return null;
        else return state.getClass();
    }

    public boolean isActive() {
        return activeFlag.isEnabled();
    }

    /**
     * Dispatch depends only on a state being set, not on the active flag.
     */
    public void handleEvent(T event) {
        if (state != null) state.onEvent(this, event);
    }

    public void switchState(Class<? extends State> state) {
        // Clearing the field first means that if creating the new state fails, the machine has no
        // state rather than the one just exited.
        if (this.state != null) {
            this.state.onExit(this);
            this.state = null;
        }

        //new实例
        try {
            // Needs an accessible no-argument constructor. A failure is logged and leaves state
            // null, so onEnter is skipped.
            this.state = state.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.d("dev_user", "InstantiationException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d("dev_user", "IllegalAccessException");
        }

        if (this.state != null) {
            this.state.onEnter(this);
        }
    }

    public void addCallback(Class<? extends State> state, StateCallback callback) {
        // A list is created per state class on first use, and a callback already in that list is
        // not added twice.
        if (!callbacks.containsKey(state)) {
            callbacks.put(state, new ArrayList<StateCallback>());
        }
        if (callbacks.get(state).contains(callback)) {
            return;
        }
        callbacks.get(state).add(callback);
    }

    public void removeCallback(Class<? extends State> state, StateCallback callback) {
        // An unknown state class or an unregistered callback is ignored; a list emptied by removal
        // stays in the map.
        if (!callbacks.containsKey(state)) return;
        if (!callbacks.get(state).contains(callback)) return;
        callbacks.get(state).remove(callback);
    }

    public void clearCallbacks(){
        callbacks.clear();
    }

    public void notifyCallbacks(Class<? extends State> state, String type) {
        if (!callbacks.containsKey(state)) return;
        // Iterates a copy, so callbacks can add or remove listeners during notification without
        // affecting this pass. Lookup is by exact class, so a listener on a parent state class is
        // not told about its subclasses.
        List<StateCallback> collection = new ArrayList<>(callbacks.get(state));
        int size = collection.size();
        for (int i = 0; i < size; ++i) {
            collection.get(i).on(state, type);
        }
    }
}
