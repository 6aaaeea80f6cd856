/*
 * Maps a rider snapshot to the state class the machine should start in, for subclasses to call
 * while handling events. A null snapshot yields offline. A snapshot with a trip picks a trip state
 * from its trip code. One without a trip picks online or offline from its rider code.
 */
package com.didi.rider.statemachine;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.statemachine.state.OfflineState;
import com.didi.rider.statemachine.state.OnTheWayState;
import com.didi.rider.statemachine.state.OnlineState;
import com.didi.rider.statemachine.state.WaitingState;
import com.didi.rider.statemachine.state.WaitingTimeoutState;
import com.didi.sdk.logging.Logger2;

public abstract class BaseInitialState extends State<RiderState, RiderStateMachine> {

    private Logger2 logger = Loggers.getLogger("BaseInitialState");

    /**
     * 根据信息得到初始业务状态
     */
    protected Class<? extends State> getInitialState(RiderState model) {
        if (model == null) {
            return OfflineState.class;
        }

        if (model.isHasTrip()) {
            if (model.isOnTheWay()) {
                return OnTheWayState.class;
            } else if (model.isWaiting()) {
                return WaitingState.class;
            } else if (model.isWaitingTimeout()) {
                return WaitingTimeoutState.class;
            }

            // A trip flag with a trip code other than 11, 12 or 13 has no matching state, so null
            // is returned and the caller must check for it.
            logger.error("getInitialBizState: Can't resolve " + model);
            return null;
        } else {

            return model.isOnline() ?
                    OnlineState.class : OfflineState.class;
        }
    }
}
