/*
 * Checks how EnergySavingManager turns rider states into screen-dim delays. setUp clears every
 * singleton so getInstance gives a fresh manager. It then initialises NetConfig and adds a
 * listener that records each delay change and each light-up into events. The tests read the
 * applied delay from NetConfig.timeoutMillis. Each test stores a config under TOGGLE, starts the
 * manager and feeds states to RiderStateMachine, then checks the delay and the event order.
 */
package com.didi.rider.energysaving;

import static org.junit.Assert.assertEquals;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.net.NetConfig;
import com.didi.rider.statemachine.RiderState;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didichuxing.apollo.sdk.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Energy saving: each rider state picks the screen-dim delay of the remote config. */
@RunWith(RobolectricTestRunner.class)
public class EnergySavingManagerTest {
    private static final String TOGGLE = "waimai_energy_saving_config_toggle";
    private final List<String> events = new ArrayList<>();
    private int savedDelay;

    @Before
    public void setUp() {
        // NetConfig.timeoutMillis is static, so its value is saved here and put back in tearDown.
        savedDelay = NetConfig.timeoutMillis;
        SingletonHolder.clear();
        NetConfig.init(RuntimeEnvironment.getApplication());
        EnergySavingManager.getInstance().addListener(new EnergySavingManager.ScreenDimDelayChangeListener() {
            @Override
            public void screenDimdelayChange(int delay) {
                events.add("delay " + delay);
            }

            @Override
            public void lightUp() {
                events.add("light");
            }
        });
    }

    @After
    public void tearDown() {
        NetConfig.timeoutMillis = savedDelay;
        a_2.put(TOGGLE, false, null);
        SingletonHolder.clear();
    }

    @Test
    public void eachStateTakesItsDelayAndShortDelaysAreIgnored() {
        Map<String, Object> config = new HashMap<>();
        // Intervals are given in seconds and applied in milliseconds, so 20 becomes 20_000.
        config.put("working", 1);
        config.put("screen_interval_default", 20);
        config.put("screen_interval_listen", 3);
        config.put("screen_interval_trip", 60);
        a_2.put(TOGGLE, true, config);
        EnergySavingManager.getInstance().start();
        RiderStateMachine machine = RiderStateMachine.getInstance();

        // Rider state 1 without a trip takes screen_interval_default.
        machine.handleEvent(state(1, false, 0));
        assertEquals(20_000, NetConfig.timeoutMillis);
        // online asks for 3 s: below the 5 s minimum, so the offline delay stays
        machine.handleEvent(state(2, false, 0));
        assertEquals(20_000, NetConfig.timeoutMillis);
        // State 2 with a trip in trip state 11 takes screen_interval_trip: 60 s gives 60_000.
        machine.handleEvent(state(2, true, 11));
        assertEquals(60_000, NetConfig.timeoutMillis);
        // Each state event adds a light, and a delay is reported only when one is applied, so the
        // ignored 3 s request adds just a light.
        assertEquals("[delay 20000, light, light, delay 60000, light]", events.toString());
    }

    @Test
    public void switchedOffConfigNeverDims() {
        a_2.put(TOGGLE, false, null);
        EnergySavingManager.getInstance().start();
        RiderStateMachine.getInstance().handleEvent(state(2, false, 0));
        // With the toggle off the delay is -1, and only that one delay event comes, with no light.
        assertEquals(-1, NetConfig.timeoutMillis);
        assertEquals("[delay -1]", events.toString());
    }

    /**
     * Builds a RiderState from the rider's state, whether a trip exists and the trip's state.
     */
    private static RiderState state(int rider, boolean hasTrip, int trip) {
        RiderState state = new RiderState();
        state.setRiderState(rider);
        state.setHasTrip(hasTrip);
        state.setTripState(trip);
        return state;
    }
}
