/*
 * Tests that open each appeal page directly with the extras it reads, tap its controls, and check
 * what it hands back. result() reads the DiFaceResult code from the intent the finishing activity
 * set. Files written to the app's files directory supply the photo and video the pages look for.
 * One test shows that only the dialog's positive button deletes the photo. The video test drives
 * the recording page's timer by advancing the main looper's clock, and passes the confirm page's
 * result back by hand.
 */
package com.didichuxing.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.biz.appeal.photo.DiFacePhotoDisposeActivity;
import com.didichuxing.diface.biz.appeal.photo.DiFacePhotographConfirmActivity;
import com.didichuxing.diface.biz.appeal.result.DiFaceAppealResultActivity;
import com.didichuxing.diface.biz.appeal.upload.DiFaceAppealUploadActivity;
import com.didichuxing.diface.biz.appeal.video.DiFaceVideoActivity;
import com.didichuxing.diface.biz.appeal.video.DiFaceVideoConfirmActivity;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The appeal's photo and result pages and the results they hand back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceAppealPagesTest {

    private static File photo() throws Exception {
        // The same path is overwritten on every call, so each test starts with a fresh, existing
        // photo.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "selfPhoto.jpg");
        // A small 40×30 bitmap written as a JPEG at quality 90 is enough for the pages to load a
        // real image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // putExtras copies the extras of a bare intent onto one aimed at the activity class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DiFaceResult.ResultCode result(Activity activity) {
        // Asserting finishing first makes a page that stayed open fail here, rather than later on
        // a missing result intent.
        assertTrue(activity.isFinishing());
        Intent data = shadowOf(activity).getResultIntent();
        return ((DiFaceResult) data.getSerializableExtra(DiFaceBaseActivity.KEY_RESULT)).resultCode;
    }

    @Test
    public void deletingThePhotoAsksFirst() throws Exception {
        File file = photo();
        DiFacePhotoDisposeActivity page = open(DiFacePhotoDisposeActivity.class,
                new Intent().putExtra("photoPath", file.getPath()));
        // The delete control only opens a confirm dialog, which is found by its fragment tag once
        // the looper has run the commit.
        page.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag("__didi_dialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // The negative button closes the dialog and leaves both the file and the page as they
        // were.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialogFragment) page.getSupportFragmentManager().findFragmentByTag("__didi_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(DiFaceResult.ResultCode.APPEAL_PHOTO_DELETE, result(page));
    }

    @Test
    public void takenPhotoIsKeptOrThrownAway() throws Exception {
        File file = photo();
        DiFacePhotographConfirmActivity page = open(DiFacePhotographConfirmActivity.class,
                new Intent().putExtra("photoPath", file.getPath()));
        // Confirming finishes at once with the photo kept, so no looper drain is needed before the
        // result is read.
        page.findViewById(R.id.iv_confirm).performClick();
        assertEquals(DiFaceResult.ResultCode.APPEAL_PHOTO_CONFIRM, result(page));
        assertTrue(file.exists());

        page = open(DiFacePhotographConfirmActivity.class, new Intent().putExtra("photoPath", file.getPath()));
        // A second page on the same file: going back deletes the photo and returns USER_CANCEL.
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(DiFaceResult.ResultCode.USER_CANCEL, result(page));
        assertFalse(file.exists());
    }

    @Test
    public void appealNeedsTheVideoAndThePhoto() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "diface");
        dir.mkdirs();
        File video = new File(dir, "idCardVideo.mp4");
        // Removes any video left from an earlier test, so only the photo is present at first.
        video.delete();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "selfPhoto.jpg"))) {
            // A one-byte file is enough for the page to find the photo.
            out.write(1);
        }
        DiFaceAppealUploadActivity page = open(DiFaceAppealUploadActivity.class,
                new Intent().putExtra("token", "t").putExtra("appealId", "a"));
        // With the video missing, submit is disabled.
        assertFalse(page.findViewById(R.id.bt_submit).isEnabled());

        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(1);
        }
        // A new page is opened after the video is written, and on it submit is enabled.
        page = open(DiFaceAppealUploadActivity.class, new Intent().putExtra("token", "t").putExtra("appealId", "a"));
        assertTrue(page.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void videoStopsAtItsLimitAndIsConfirmed() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera at index 0 so the recording page has a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "idCardVideo.mp4").getPath();
        DiFaceVideoActivity page = open(DiFaceVideoActivity.class, new Intent().putExtra("videoPath", path));
        // the preview's surface comes up, as on a phone before the rider can tap
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.findViewById(R.id.sv)).getFakeSurfaceHolder();
        // Calls every registered callback, so the page's own surface handler sees the surface it
        // needs before recording.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        page.findViewById(R.id.iv_take_video).performClick();
        // Recording starts the countdown at 00:15, and 5.5 s of looper time brings it to 00:10.
        assertEquals("00:15", ((TextView) page.findViewById(R.id.tv_timer)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:10", ((TextView) page.findViewById(R.id.tv_timer)).getText().toString());
        // Ten more seconds passes the 15 s limit, so recording stops and the confirm page is
        // started for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent confirm = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(DiFaceVideoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        DiFaceVideoConfirmActivity confirmPage = Robolectric.buildActivity(DiFaceVideoConfirmActivity.class, confirm)
                .setup().get();
        confirmPage.findViewById(R.id.iv_confirm).performClick();
        // receiveResult hands the confirm page's result intent back to the recording page, which
        // then finishes with APPEAL_VIDEO_CONFIRM.
        shadowOf(page).receiveResult(confirm, Activity.RESULT_OK, shadowOf(confirmPage).getResultIntent());
        assertEquals(DiFaceResult.ResultCode.APPEAL_VIDEO_CONFIRM, result(page));
    }

    @Test
    public void refusedAppealOffersANewOne() {
        // With appealResult 3 the page shows the failed title and the given reason as its hint.
        DiFaceAppealResultActivity page = open(DiFaceAppealResultActivity.class,
                new Intent().putExtra("appealResult", 3).putExtra("failedReason", "The photo is blurred"));
        assertEquals(page.getString(R.string.appeal_result_failed_title),
                ((TextView) page.findViewById(R.id.tv_appeal_result_title)).getText().toString());
        assertEquals("The photo is blurred", ((TextView) page.findViewById(R.id.tv_appeal_result_hint)).getText().toString());
        // The acknowledge button is hidden, and re-appealing finishes with APPEAL_INVOKE.
        assertEquals(View.GONE, page.findViewById(R.id.bt_I_know).getVisibility());
        page.findViewById(R.id.bt_re_appeal).performClick();
        assertEquals(DiFaceResult.ResultCode.APPEAL_INVOKE, result(page));
    }
}
