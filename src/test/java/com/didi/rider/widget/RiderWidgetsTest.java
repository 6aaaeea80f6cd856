/*
 * Drives three widgets through real view calls. SodaSlideCheckView is driven by touch slides,
 * RadioGridGroup by checking and clicking its buttons, and ToolbarChangeListener through an
 * Instrument's page stack. Each case records listener calls in a list. It then asserts both the
 * widget's state and how many changes were reported.
 */
package com.didi.rider.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rider's widgets: the slide-to-check row, the grid of report options and the main toolbar over the pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiderWidgetsTest {

    /**
     * The first two widgets are built on the application context; only the toolbar case needs an
     * activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each gesture is a single horizontal drag from one x to another at y 10.
     */
    private static void slide(View view, float from, float to) {
        // The three events share one down time and are spaced 10 ms apart in event time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void slidingARowRightChecksItLeftUnchecksItAndANudgeDoesNothing() {
        final List<Boolean> changes = new ArrayList<>();
        SodaSlideCheckView row = new SodaSlideCheckView(context);
        row.setOnCheckStateChangedListener((view, checked) -> changes.add(checked));
        // An exact 1000 by 200 size, followed by layout, gives the row a known width for the slide
        // distances.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 200);

        // A 70 px drag from 50 to 120 leaves the row unchecked and reports nothing.
        slide(row, 50, 120);
        assertFalse(row.isChecked());
        // A 550 px drag to the right checks the row and is the first reported change.
        slide(row, 50, 600);
        assertTrue(row.isChecked());
        // a second slide the same way changes nothing
        slide(row, 50, 600);
        // A 600 px drag leftward, from 900 to 300, unchecks it; this is the second and last
        // change.
        slide(row, 900, 300);
        assertFalse(row.isChecked());
        // Two changes in all: the nudge and the repeated right slide added none.
        assertEquals(2, changes.size());
        assertTrue(changes.get(0));
        assertFalse(changes.get(1));
    }

    @Test
    public void optionGridKeepsOneOptionCheckedAndReportsIt() {
        final List<Object> reported = new ArrayList<>();
        RadioGridGroup grid = new RadioGridGroup(context);
        grid.setOnCheckedChangeListener((parent, checked) -> reported.add(checked.getTag()));
        // The adapter fills three buttons, each tagged with its position so the listener can
        // report which one is checked.
        grid.setAdapter(new RadioGridGroup.Adapter(context) {
            @Override
            public int getItemCount() {
                return 3;
            }

            @Override
            protected void bindData(RadioButton button, int position) {
                button.setText("option " + position);
                button.setTag(position);
            }
        });
        assertEquals(3, grid.getChildCount());
        ((RadioButton) grid.getChildAt(0)).setChecked(true);
        // The click moves the check to the third button, and the first is unchecked in the same
        // step.
        grid.getChildAt(2).performClick();
        assertFalse(((RadioButton) grid.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) grid.getChildAt(2)).isChecked());
        assertEquals(2, grid.getCheckedButton().getTag());
        // The direct check and the click each report once; the second report carries tag 2.
        assertEquals(2, reported.size());
        assertEquals(2, reported.get(1));
    }

    @Test
    public void toolbarComesBackOnlyOnTheStacksFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A null saved state, so the instrument starts with an empty stack.
        Instrument instrument = InstrumentFactory.install(activity, container, null);
        FrameLayout toolbar = new FrameLayout(activity);
        // Added before any page goes on the stack, so the listener sees every change.
        instrument.addChangeListener(new ToolbarChangeListener(toolbar));
        instrument.setRootPage(new EmptyPage());
        instrument.pushPage(new EmptyPage());
        instrument.pushPage(new EmptyPage());
        // Root plus two pushes makes a stack of three. One pop leaves two pages, with the toolbar
        // hidden.
        instrument.popPage();
        assertEquals(View.GONE, toolbar.getVisibility());
        // The second pop returns to the root page, where the toolbar is shown again.
        instrument.popPage();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    static class EmptyPage extends Page {
        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup container) {
            // An empty layout is enough; the pages only need to exist on the stack.
            return new FrameLayout(container.getContext());
        }
    }
}
