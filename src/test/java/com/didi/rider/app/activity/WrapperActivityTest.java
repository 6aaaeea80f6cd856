/*
 * Checks that WrapperActivity.startPage gives a page class and its arguments a screen of its own,
 * and that back on that page ends the screen. The intent that startPage records on the application
 * is captured and replayed into a built WrapperActivity. That activity's instrument then holds the
 * page on top, with its view already built. The test goes from the start request, to the intent,
 * to the activity, to the page, and then to the back press.
 */
package com.didi.rider.app.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A page that a route opens outside the main screen gets a screen of its own, with its arguments;
 * back on its only page closes that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrapperActivityTest {
    /**
     * Its text joins the "name" argument, so the text check proves that the arguments travel
     * through the intent into the page.
     */
    public static class GreetingPage extends Page {
        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup container) {
            TextView text = new TextView(container.getContext());
            text.setText("hello " + getArgs().getString("name"));
            return text;
        }
    }

    @Test
    public void routedPageOpensOnItsOwnScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("name", "rider");
        WrapperActivity.startPage(app, GreetingPage.class, args);
        // Under Robolectric, startPage only records the intent on the application's shadow, so the
        // test takes it from there to build the activity.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume, so the page is inflated and active before the
        // checks.
        WrapperActivity activity = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        Page page = activity.getInstrument().getTopPage();
        assertTrue(page instanceof GreetingPage);
        assertEquals("hello rider", ((TextView) page.getView()).getText().toString());
        assertTrue(page.isActive());

        // The stack holds this one page, so back finishes the activity instead of popping a page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.isActive());
    }
}
