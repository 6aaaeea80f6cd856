/*
 * Tests in-app notifications built with Notification's fluent setters and shown over an activity's
 * android.R.id.content. Each test checks that the view is attached and detached as expected, and
 * whether NotificationManager reports the category showing. Time passes only through
 * ShadowLooper.idleMainLooper, so hiding after a duration is tested without real waits. The
 * manager is a singleton, so tearDown dismisses both categories used and nothing carries over to
 * the next test.
 */
package com.didi.rider.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.didi.rider.R;
import com.didi.rider.widget.notification.Notification;
import com.didi.rider.widget.notification.NotificationManager;
import com.didi.rider.widget.notification.NotificationType;
import com.didi.rider.widget.notification.NotifyCategory;
import com.didi.rider.widget.notification.RiderNotificationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** In-app notifications: a bar over the activity, one per category, hidden by time, tap or kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Notifications still shown by the singleton manager would otherwise carry over to the
        // next test.
        NotificationManager.getInstance().dismiss(NotifyCategory.APP_STATUS);
        NotificationManager.getInstance().dismiss(NotifyCategory.CARD_MESSAGE);
    }

    /**
     * A card lasts 8000 ms, hides by itself, and can be cancelled by a tap. It is shown through
     * the view passed in so that the test can inspect that view afterwards.
     */
    private Notification<RiderNotificationView.Data> card(String text, RiderNotificationView view) {
        return new Notification<RiderNotificationView.Data>()
                .setCategory(NotifyCategory.CARD_MESSAGE)
                .setAutoHide(true)
                .setCancelable(true)
                .setDuration(8000)
                .setNotificationView(view)
                .setData(RiderNotificationView.Data.build().setBgColor(R.color.white).setContent(text));
    }

    @Test
    public void cardShowsOverTheActivityAndHidesAfterItsDuration() {
        RiderNotificationView view = new RiderNotificationView(activity);
        card("New order", view).show();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.indexOfChild(view.getView()) >= 0);
        assertEquals("New order", view.getContentText().toString());

        // 7 s is still short of the 8000 ms duration, so the card stays.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(NotificationManager.getInstance().isShowing(NotifyCategory.CARD_MESSAGE));
        // 2 s more brings the total to 9 s, past 8000 ms, so the card hides and its view leaves
        // the content view.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(NotificationManager.getInstance().isShowing(NotifyCategory.CARD_MESSAGE));
        assertNull(view.getView().getParent());
    }

    @Test
    public void aNewNotificationOfTheSameCategoryReplacesTheShownOne() {
        RiderNotificationView first = new RiderNotificationView(activity);
        RiderNotificationView second = new RiderNotificationView(activity);
        card("one", first).show();
        card("two", second).show();
        // The second card has the same CARD_MESSAGE category, so showing it removes the first
        // card's view.
        assertNull(first.getView().getParent());
        assertEquals(View.VISIBLE, second.getView().getVisibility());
        // a cancelable card goes on a tap
        second.getView().performClick();
        assertNull(second.getView().getParent());
    }

    @Test
    public void statusAlertStaysUntilItsKindIsDismissedAndReportsTaps() {
        // A one-element array, so that the anonymous subclass can count taps into it.
        final int[] taps = {0};
        RiderNotificationView view = new RiderNotificationView(activity) {
            @Override
            protected boolean onClick(View v, int position) {
                taps[0]++;
                // The later checks show that the alert is still showing after this tap.
                return false;
            }
        };
        // Built through setType and setView rather than setCategory and setNotificationView.
        // Auto-hide is off, so the 7000 ms duration does not hide it.
        new Notification<RiderNotificationView.Data>()
                .setType(NotificationType.APP_STATUS)
                .setAutoHide(false)
                .setClickable(true)
                .setDuration(7000)
                .setView(view)
                .setData(RiderNotificationView.Data.build().setContent("No network"))
                .show();
        view.getView().performClick();
        // 60 s is far past the 7000 ms duration; the alert must survive it.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, taps[0]);
        assertTrue(NotificationManager.getInstance().isShowing(NotifyCategory.APP_STATUS));
        // Dismissed by its NotificationType, the other dismiss overload, which removes the view.
        NotificationManager.getInstance().dismiss(NotificationType.APP_STATUS);
        assertNull(view.getView().getParent());
    }
}
