/*
 * Hosts a TakePicturePage in a minimal skeleton activity under the plain Application, with camera
 * permission granted but no app that can take the picture. It checks that the page reports the
 * intent resolve failure to its callback and leaves the root page on top. The callback writes into
 * a two-slot array: the file or error code goes in the first slot and the thumbnail in the second.
 * The test reads the array after start returns.
 */
package com.didi.rider.business.trip;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo of a late pickup without a camera app: the page fails and closes (TripFlowTest takes
 * the photo through the app's own report).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePicturePageTest {

    /**
     * Gives the skeleton an Instrument over a bare FrameLayout, so pages can be pushed without the
     * app's own main activity.
     */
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

    /**
     * An empty root page gives the navigator something to push onto and to fall back to.
     */
    static class RootPage extends Page {
        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup container) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private final Object[] outcome = new Object[2];

    private HostActivity start() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // With the permission granted, the only failure left for the page is the missing camera
        // app.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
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
    public void withoutACameraAppThePageFailsAndCloses() {
        HostActivity activity = start();
        // The callback has already run when push returns, since nothing asynchronous is awaited
        // here.
        assertEquals(TakePicturePage.TakePictureCallback.ERROR_CODE_INTENT_RESOLVE_FAILED, outcome[0]);
        // The failed page has removed itself, so the root is on top again.
        assertEquals(RootPage.class, activity.instrument.getTopPage().getClass());
    }
}
