package com.didi.rider.business.trip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.SkeletonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo of a late pickup: the page asks for the camera, starts the camera app through its
 * activity, and the result that the activity gets comes back to the page and its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePicturePageTest {

    public static class HostActivity extends SkeletonActivity {
        Instrument instrument;

        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            instrument = InstrumentFactory.install(this, container, savedInstanceState);
        }

        @Override
        public Instrument getInstrument() {
            return instrument;
        }
    }

    static class RootPage extends Page {
        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup container) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private final Object[] outcome = new Object[2];

    private HostActivity start(boolean cameraApp) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (cameraApp) {
            ComponentName camera = new ComponentName("com.example.camera", "Camera");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
        activity.instrument.setRootPage(new RootPage());
        activity.instrument.getTopPage().getScopeContext().getNavigator().push(
                new TakePicturePage(new TakePicturePage.TakePictureCallback() {
                    @Override
                    public void onTakePictureSuccess(File file, Bitmap thumbnailBitmap) {
                        outcome[0] = file;
                        outcome[1] = thumbnailBitmap;
                    }

                    @Override
                    public void onTakePictureFailed(int errorCode, Exception exception) {
                        outcome[0] = errorCode;
                    }
                }));
        return activity;
    }

    @Test
    public void cameraResultReachesThePageAndItsCallback() {
        HostActivity activity = start(true);
        assertEquals(null, outcome[0]);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertNotNull(started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertEquals("Pictures", ((File) outcome[0]).getParentFile().getName());
        assertSame(thumbnail, outcome[1]);
        // the page finished itself: the page under it is on top again
        assertEquals(RootPage.class, activity.instrument.getTopPage().getClass());
    }

    @Test
    public void withoutACameraAppThePageFailsAndCloses() {
        HostActivity activity = start(false);
        assertEquals(TakePicturePage.TakePictureCallback.ERROR_CODE_INTENT_RESOLVE_FAILED, outcome[0]);
        assertEquals(RootPage.class, activity.instrument.getTopPage().getClass());
    }
}
