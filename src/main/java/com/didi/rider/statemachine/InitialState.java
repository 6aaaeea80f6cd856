/*
 * Entry state of the rider machine: on an event it resolves the real starting state from the
 * snapshot and switches to it.
 */
package com.didi.rider.statemachine;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.support.statemachine.State;
import com.didi.sdk.logging.Logger2;

public class InitialState extends BaseInitialState {

    private Logger2 logger = Loggers.getLogger("InitialState");

    @Override
    public void onEvent(RiderStateMachine stateMachine, RiderState args) {
        Class<? extends State> initialBizState = getInitialState(args);
        logger.info("update initialBizState: " + initialBizState);
        // A null result is only logged; no switch happens and the machine stays in this state.
        if (initialBizState != null) {
            stateMachine.switchState(initialBizState);
        } else {
            logger.error("update error: initialBizState is empty!");
        }
    }
}
