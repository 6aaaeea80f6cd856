/*
 * Puts the rider state machine into the online state, taps the settings page's log-out row, and
 * checks that only the tip toast appears. No confirmation dialog may show, and the user must still
 * be signed in. The machine is a shared singleton, so the earlier state class is saved first and
 * restored in finally, falling back to the offline state when there was none.
 */
package com.didi.rider.business.setting;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.R;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.state.OfflineState;
import com.didi.rider.statemachine.state.OnlineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings' log-out row while the rider is online: refused with a tip, nothing asked. */
@RunWith(RobolectricTestRunner.class)
public class LogoutRefusedOnlineTest {
    private final RiderSession session = new RiderSession();

    @Test
    @SuppressWarnings("unchecked")
    public void onlineRiderIsToldToFinishFirst() {
        RiderStateMachine machine = RiderStateMachine.getInstance();
        Class<? extends State> before = machine.getStateClass();
        machine.activate();
        machine.switchState(OnlineState.class);
        try {
            Page settings = session.open("/main/setting");
            RiderSession.clickRow(settings.getView(), "退出登录");
            assertEquals(session.app.getString(R.string.rider_logout_states_check_tip), ShadowToast.getTextOfLatestToast());
            // The lookup starts at the root view so it also covers views added above the page's
            // own tree.
            assertNull(settings.getView().getRootView().findViewById(R.id.rider_dialog_common_positive));
            assertTrue(UserRepo.getInstance().isAuthenticated());
        } finally {
            // Restoring here keeps the online state from leaking into later tests that share the
            // singleton.
            machine.switchState(before != null ? before : OfflineState.class);
        }
    }
}
