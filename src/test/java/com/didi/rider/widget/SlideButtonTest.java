/*
 * Tests the SlideButton's listener callbacks by feeding it synthetic touch gestures. button() lays
 * the button out at 1000 by 150 pixels and records each callback except move into events. slide()
 * presses at x=10, then moves and lifts at the given x. The tests check the order of recorded
 * events and that a loading button gives none until reset.
 */
package com.didi.rider.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.didi.nova.assembly.widget.SlideButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The slide-to-confirm button: far enough confirms, short cancels, loading ignores the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideButtonTest {

    /**
     * Each test gets a new instance and so a new, empty list.
     */
    private final List<String> events = new ArrayList<>();

    private SlideButton button() {
        SlideButton button = new SlideButton(RuntimeEnvironment.getApplication());
        button.setOnSlideActionListener(new SlideButton.OnSlideActionListener() {
            @Override
            public void onActionConfirmed(SlideButton b) {
                events.add("confirm");
            }

            @Override
            public void onActionCancel(SlideButton b) {
                events.add("cancel");
            }

            @Override
            public void onTouchActionDown(SlideButton b) {
                events.add("down");
            }

            @Override
            public void onTouchActionMove(SlideButton b) {
            }
        });
        // The button must have a size before any touch arrives. The touch coordinates below are in
        // this 1000 by 150 space, with y=75 at mid-height.
        button.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 1000, 150);
        return button;
    }

    private static void slide(View view, float to) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 10 ms apart, forming a single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 75, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 75, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 75, 0));
    }

    @Test
    public void slidingPastTheLineConfirmsAndShortOfItCancels() {
        SlideButton button = button();
        // 990 is near the right end of the 1000 px width and confirms, while 300 stops short and
        // cancels.
        slide(button, 990);
        slide(button, 300);
        assertEquals(java.util.Arrays.asList("down", "confirm", "down", "cancel"), events);
    }

    @Test
    public void whileLoadingSlidesAreIgnoredUntilReset() {
        SlideButton button = button();
        button.setText("Online");
        button.startLoading();
        slide(button, 990);
        // A loading button records nothing for the slide, not even the down event.
        assertEquals(0, events.size());
        button.reset();
        slide(button, 990);
        assertEquals(java.util.Arrays.asList("down", "confirm"), events);
        // reset() leaves the text set before loading in place.
        assertEquals("Online", button.getText().toString());
    }
}
