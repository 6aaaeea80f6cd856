package com.didi.rider.appstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.didi.rider.R;
import com.didi.rider.business.triplist.RiderSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app status screen: the first poll of network, Wi-Fi, location, GPS and push, as text. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusActivityTest {

    @Test
    public void showsEachStatusFromTheFirstPoll() {
        // the screen starts the status monitor; one left running (and maybe stalled with an
        // earlier test's main looper) by the app's status centre would keep its first poll away
        AppStatusManager.getInstance().stopMonitor();
        AppStatusActivity activity = Robolectric.buildActivity(AppStatusActivity.class).setup().get();
        TextView network = activity.findViewById(R.id.tv_network_available);
        // The first poll fills the text asynchronously; waiting for any text keeps the assertions
        // off an empty view.
        RiderSession.await(() -> network.getText().length() > 0);
        assertEquals("网络正常", network.getText().toString());
        assertTrue(network.isEnabled());
        TextView gps = activity.findViewById(R.id.tv_gps_enabled);
        assertEquals("GPS已开启", gps.getText().toString());
        // push: connected, or the code of its last connection attempt, and the view greyed out
        TextView push = activity.findViewById(R.id.tv_push_connected);
        boolean connected = AppStatusManager.getInstance().isPushConnected();
        // The push view is enabled exactly when push is connected, so the check follows whichever
        // state this run has.
        assertEquals(connected, push.isEnabled());
        // The text is the assertion's message, so a failure shows what the view said.
        assertTrue(push.getText().toString(), connected ? push.getText().toString().equals("Push已连接")
                : push.getText().toString().startsWith("Push未连接 状态码："));
        // not destroyed: closing the screen stops the monitor that the app's status centre runs too
    }
}
