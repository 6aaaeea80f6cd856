package com.didi.rider.business.facedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.didi.rider.R;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.user.IdentityCheckManager;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.diface.biz.appeal.bank_card_auth.DiFaceBankCardAuthActivity;
import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;
import com.didichuxing.diface.server.FaceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The rider's face check as the app starts it (a face task from the server when going online or
 * from the identity check): the guide page asks for the face engine's licence, which the face
 * service refuses, so each check fails, and after three failures the face service sends the rider
 * to the appeal.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectionTest {
    private final RiderSession session = new RiderSession();
    private FaceServer face;

    @Before
    public void setUp() throws Exception {
        // A new face service per test, stopped in tearDown, so each rider's failure count starts
        // at zero.
        face = FaceServer.start();
        face.addRider(RiderSession.TOKEN, "Zhang Wei", "110101199001011234", "6222020200112233445", "13800138000");
        // Drops activities started before this test, so guide() waits for the one the face task
        // opens.
        Shadows.shadowOf(session.app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        FaceServer.stop();
    }

    /** What OnlinePresenter does when going online is answered with a face task. */
    private static void faceTask() {
        // Each call starts a new check unless one is already running.
        IdentityCheckManager.getInstance().startFaceDetect("task-100001", false, 700005, "session-1");
    }

    /** The guide page that the check opened, once the face service's guide is on it. */
    private DiFaceGuideActivity guide() {
        // The guide starts after a reply, so its intent is waited for before being built.
        RiderSession.await(() -> Shadows.shadowOf(session.app).peekNextStartedActivity() != null);
        DiFaceGuideActivity guide = Robolectric.buildActivity(DiFaceGuideActivity.class,
                Shadows.shadowOf(session.app).getNextStartedActivity()).setup().get();
        // The start button is enabled only once the face service's guide has loaded.
        RiderSession.await(() -> guide.findViewById(R.id.bt_start).isEnabled());
        assertEquals("Zhang Wei", ((TextView) guide.findViewById(R.id.tv_username)).getText().toString());
        return guide;
    }

    @Test
    public void failedChecksEndInTheAppeal() {
        // Each round is one refused check, so the failure count after round i is i.
        for (int i = 1; i <= FaceServer.FAILURES_BEFORE_APPEAL; i++) {
            faceTask();
            guide().findViewById(R.id.bt_start).performClick();
            // The next task is only taken once the previous check has ended.
            RiderSession.await(() -> !FaceDetectionUtil.getInstance().isDetecting());
            assertEquals(i, face.rider(RiderSession.TOKEN).getFailures());
        }
        // the face engine's licence is refused, so the check could not run
        assertEquals("No licence of the face engine for this app", ShadowToast.getTextOfLatestToast());
        // a failed check reports nothing to the rider server
        assertTrue(session.server.received("trip/control/checkIdentityCallback").isEmpty());

        faceTask();
        DiFaceGuideActivity guide = guide();
        guide.findViewById(R.id.bt_start).performClick();
        // The appeal is started for a result from the guide, not from the application.
        Intent appeal = Shadows.shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(DiFaceBankCardAuthActivity.class.getName(), appeal.getComponent().getClassName());
        // the appeal is the check that runs now: a task that comes meanwhile is dropped
        assertTrue(FaceDetectionUtil.getInstance().isDetecting());
        faceTask();
        // The dropped task left the failure count where it was.
        assertEquals(FaceServer.FAILURES_BEFORE_APPEAL, face.rider(RiderSession.TOKEN).getFailures());

        // the rider leaves the appeal: that ends the check
        DiFaceBankCardAuthActivity bankCard = Robolectric.buildActivity(DiFaceBankCardAuthActivity.class, appeal)
                .setup().get();
        bankCard.onBackPressed();
        // Robolectric does not pass results between activities: the appeal's result is handed to
        // the guide by hand.
        Shadows.shadowOf(guide).receiveResult(appeal, Activity.RESULT_OK, Shadows.shadowOf(bankCard).getResultIntent());
        assertFalse(FaceDetectionUtil.getInstance().isDetecting());
    }

    @Test
    public void noCheckWithoutASignedInRider() {
        // No signed-in rider: the check fails at once, before the face service is asked.
        LoginStore.getInstance().clear();
        final List<Integer> codes = new ArrayList<>();
        FaceDetectionUtil.getInstance().startFromApplication(700005, "session-1", new FaceDetectionUtil.FaceDetectionListener() {
            @Override
            public void onSuccess(String sign, int code) {
                codes.add(code);
            }

            @Override
            public void onFail(int errorCode) {
                codes.add(errorCode);
            }
        });
        // Exactly one callback ran, with -101.
        assertEquals("[-101]", codes.toString());
        assertEquals(session.app.getString(R.string.rider_face_detection_no_token), ShadowToast.getTextOfLatestToast());
        assertFalse(FaceDetectionUtil.getInstance().isDetecting());
        // The face service never saw the check.
        assertEquals(0, face.rider(RiderSession.TOKEN).getFailures());
    }
}
