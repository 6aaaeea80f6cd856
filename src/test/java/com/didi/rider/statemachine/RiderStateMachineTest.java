package com.didi.rider.statemachine;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.statemachine.callback.TripEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rider's state machine moves on each snapshot of rider and trip, and tells the trip
 * listeners when a trip starts from online and when a trip ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiderStateMachineTest {
    private final List<String> tripEvents = new ArrayList<>();
    private RiderStateMachine machine;

    @Before
    public void setUp() {
        // A fresh machine per test, so listeners and state from an earlier test are gone.
        SingletonHolder.clear();
        machine = RiderStateMachine.getInstance();
        machine.addTripEventListener(new TripEventListener() {
            @Override
            public void onNewTripStart() {
                tripEvents.add("start");
            }

            @Override
            public void onTripFinish() {
                tripEvents.add("finish");
            }
        });
    }

    @Test
    public void tripEventsMoveTheStateAndReachListeners() {
        // Rider state 2 without a trip is online; 1 is offline, as the other test shows.
        machine.handleEvent(snapshot(2, false, 0));
        assertTrue(machine.isOnline());

        // Only the first trip snapshot from online reports "start". Trip states 12 and 13 add no
        // event.
        machine.handleEvent(snapshot(2, true, 11));
        assertTrue(machine.isOnTheWay());
        machine.handleEvent(snapshot(2, true, 12));
        assertTrue(machine.isWaiting());
        machine.handleEvent(snapshot(2, true, 13));
        assertTrue(machine.isWaitingTimeout());

        // The trip ending reports "finish" and returns to online.
        machine.handleEvent(snapshot(2, false, 0));
        assertTrue(machine.isOnline());
        assertEquals("[start, finish]", tripEvents.toString());
    }

    @Test
    public void tripFromOfflineAndUnknownTripStates() {
        machine.handleEvent(snapshot(1, false, 0));
        assertTrue(machine.isOffline());
        // a trip found while offline (e.g. on restart) is no new trip
        machine.handleEvent(snapshot(1, true, 11));
        assertTrue(machine.isOnTheWay());
        // a trip in a state the app does not know keeps the current state
        machine.handleEvent(snapshot(2, true, 99));
        assertTrue(machine.isOnTheWay());
        // Reports "finish" although no "start" came before it.
        machine.handleEvent(snapshot(1, false, 0));
        assertTrue(machine.isOffline());
        assertEquals("[finish]", tripEvents.toString());
    }

    private static RiderState snapshot(int rider, boolean hasTrip, int trip) {
        RiderState state = new RiderState();
        state.setRiderState(rider);
        state.setHasTrip(hasTrip);
        state.setTripState(trip);
        return state;
    }
}
