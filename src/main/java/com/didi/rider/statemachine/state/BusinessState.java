package com.didi.rider.statemachine.state;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.statemachine.BaseInitialState;
import com.didi.rider.statemachine.RiderState;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.sdk.logging.Logger2;

/**
 * A business state of the rider (offline, online, on a trip): each new snapshot of the rider and
 * the trip moves the machine to the state that the snapshot describes, if that is another one.
 */
abstract class BusinessState extends BaseInitialState {
    /**
     * Each concrete state is logged under its own class name.
     */
    private final Logger2 logger = Loggers.getLogger(getClass().getSimpleName());

    @Override
    public void onEvent(RiderStateMachine machine, RiderState snapshot) {
        // The target depends on the snapshot alone, so every business state moves the same way,
        // whichever one the machine is in.
        Class<? extends State> target = getInitialState(snapshot);
        if (target == null) {
            logger.error("onEvent: no state for " + snapshot + ", staying");
            return;
        }
        // Switching only to a different class means a repeated snapshot causes no switch.
        if (!target.equals(getClass())) {
            machine.switchState(target);
        }
    }
}
