/*
 * End-to-end tests of the face check and its appeal against a FaceServer that is started before
 * each test with one rider and stopped after it. DiFace.start launches activities that are
 * recorded by the shadow application. open() takes them in order and builds each one, so a test
 * follows the flow page by page. Server replies arrive asynchronously, so waitFor polls a
 * condition while draining the main looper until the next page or result appears.
 */
package com.didichuxing.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.didichuxing.diface.biz.appeal.bank_card_auth.DiFaceBankCardAuthActivity;
import com.didichuxing.diface.biz.appeal.photo.DiFacePhotoExampleActivity;
import com.didichuxing.diface.biz.appeal.result.DiFaceAppealResultActivity;
import com.didichuxing.diface.biz.appeal.upload.DiFaceAppealUploadActivity;
import com.didichuxing.diface.biz.appeal.video.DiFaceVideoExampleActivity;
import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.server.FaceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The face check and its appeal against the face server on this machine, in the start's graphics mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class FaceAppealTest {

    /**
     * The rider's session, bank card and phone as registered with the server. The bank card tests
     * type the card and phone with spaces.
     */
    static final String TOKEN = "rider-session-1";
    static final String CARD = "6222020200112233445";
    static final String PHONE = "13800138000";

    private FaceServer server;
    /**
     * Results from every check in a test, in order, so check() can tell a new one from the earlier
     * ones.
     */
    private final List<DiFaceResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh server each test, so failure counts and appeals never carry over from an earlier
        // test.
        server = FaceServer.start();
        server.addRider(TOKEN, "Zhang Wei", "110101199001011234", CARD, PHONE);
        DiFace.init(new DiFaceConfig.Builder().setAppContext(app()).setDebug(false).create());
    }

    @After
    public void tearDown() {
        FaceServer.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Tries up to 250 times, 20 ms apart (about 5 s), draining the main looper each time so posted
     * callbacks run. It fails with "timed out" if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A check: its guide page's button starts it, or opens the appeal. */
    private void check() throws InterruptedException {
        // Records the result count first, so the final wait ends only on a result from this check.
        final int before = results.size();
        DiFaceParam param = new DiFaceParam();
        param.setToken(TOKEN);
        param.setType(1);
        DiFace.start(param, new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult result) {
                results.add(result);
            }
        });
        // Waits until the start button on the guide page is enabled before tapping it.
        final DiFaceGuideActivity guide = open(DiFaceGuideActivity.class);
        waitFor(() -> guide.findViewById(R.id.bt_start).isEnabled());
        guide.findViewById(R.id.bt_start).performClick();
        // Ends when either a new result arrived or another activity was started, as happens when
        // the check leads to the appeal.
        waitFor(() -> results.size() > before || shadowOf(app()).peekNextStartedActivity() != null);
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity consumes the intent, so successive calls take the launches in
        // order. The class assertion catches a flow that went elsewhere.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private DiFaceBankCardAuthActivity appeal() throws InterruptedException {
        // Fails FAILURES_BEFORE_APPEAL checks, and the next check opens the bank card page instead
        // of reporting a result.
        for (int i = 0; i < FaceServer.FAILURES_BEFORE_APPEAL; i++) {
            check();
        }
        check();
        ShadowToast.reset(); // the failed checks' toasts
        return open(DiFaceBankCardAuthActivity.class);
    }

    @Test
    public void failedChecksLeadToTheAppeal() throws Exception {
        check();
        // the face engine's licence is refused
        assertEquals(DiFaceResult.ResultCode.FAILED, results.get(0).resultCode);
        assertEquals(1, server.rider(TOKEN).getFailures());
        check();
        check();
        check();
        // The fourth check added no result, and its launch is the bank card page, which shows the
        // rider's registered name.
        assertEquals(3, results.size());
        DiFaceBankCardAuthActivity page = open(DiFaceBankCardAuthActivity.class);
        assertEquals("Zhang Wei", ((TextView) page.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void bankCardCheckOpensTheUpload() throws Exception {
        DiFaceBankCardAuthActivity page = appeal();
        ((EditText) page.findViewById(R.id.et_bank_card_number)).setText("6222 0202 0011 2233 445");
        ((EditText) page.findViewById(R.id.et_phone_number)).setText("138 0013 8000");
        // The spaced card and phone still enable the button, so the page accepts the grouping.
        assertTrue(page.findViewById(R.id.bt_start_auth).isEnabled());
        page.findViewById(R.id.bt_start_auth).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent upload = shadowOf(app()).peekNextStartedActivity();
        assertEquals(DiFaceAppealUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload intent carries the session token and an appeal id from the server.
        assertEquals(TOKEN, upload.getStringExtra("token"));
        assertNotNull(upload.getStringExtra("appealId"));
    }

    @Test
    public void wrongBankCardIsRefused() throws Exception {
        DiFaceBankCardAuthActivity page = appeal();
        ((EditText) page.findViewById(R.id.et_bank_card_number)).setText("6222 0202 0011 2233 446");
        ((EditText) page.findViewById(R.id.et_phone_number)).setText("138 0013 8000");
        // The card differs from CARD only in the last digit, so the service refuses it with a
        // toast and no page is started.
        page.findViewById(R.id.bt_start_auth).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The bank card or phone is not the rider's", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void examplesOpenFromTheUploadPage() throws Exception {
        // The upload page is opened straight from an intent, with appealId "a", so this test needs
        // no failed checks.
        DiFaceAppealUploadActivity upload = Robolectric.buildActivity(DiFaceAppealUploadActivity.class,
                new Intent(app(), DiFaceAppealUploadActivity.class).putExtra("token", TOKEN).putExtra("appealId", "a"))
                .setup().get();
        // Each upload item has its own example link, found inside that item's view.
        upload.findViewById(R.id.ua_self_photo).findViewById(R.id.tv_check_example).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        final DiFacePhotoExampleActivity photo = open(DiFacePhotoExampleActivity.class);
        // The example image is set as the background once it has loaded, so the test waits for a
        // BitmapDrawable before checking its width.
        waitFor(() -> photo.findViewById(R.id.iv_pic_show).getBackground() instanceof BitmapDrawable);
        // the face service's example photo
        assertEquals(300, ((BitmapDrawable) photo.findViewById(R.id.iv_pic_show).getBackground()).getBitmap().getWidth());

        upload.findViewById(R.id.ua_id_card).findViewById(R.id.tv_check_example).performClick();
        // The video example opens at once, with no wait.
        open(DiFaceVideoExampleActivity.class);
    }

    @Test
    public void appealMaterialIsSentAndTheResultShown() throws Exception {
        DiFaceBankCardAuthActivity page = appeal();
        ((EditText) page.findViewById(R.id.et_bank_card_number)).setText("6222 0202 0011 2233 445");
        ((EditText) page.findViewById(R.id.et_phone_number)).setText("138 0013 8000");
        page.findViewById(R.id.bt_start_auth).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        File dir = new File(app().getFilesDir(), "diface");
        dir.mkdirs();
        // The files are written after the upload page was started but before it is opened, so the
        // page finds both when it is created.
        write(new File(dir, "idCardVideo.mp4"), "video");
        write(new File(dir, "selfPhoto.jpg"), "photo");
        DiFaceAppealUploadActivity upload = open(DiFaceAppealUploadActivity.class);
        upload.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        assertTrue(server.rider(TOKEN).isAppealSent());
        // The server received two files, the video and the photo.
        assertEquals(2, server.rider(TOKEN).getFiles());
        DiFaceAppealResultActivity result = open(DiFaceAppealResultActivity.class);
        assertEquals(app().getString(R.string.appeal_result_upload_success_title),
                ((TextView) result.findViewById(R.id.tv_appeal_result_title)).getText().toString());
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The files hold short UTF-8 text, and the upload only needs them to exist.
            out.write(text.getBytes("UTF-8"));
        }
    }
}
