/*
 * Robolectric tests that show each picker dialog on a real FragmentActivity, move its wheels with
 * synthetic touch gestures, press a confirm control and check what the listener hands back. The
 * show helper commits the fragment and returns its root view. The drag, wheel and cities helpers
 * build on that root: they move a wheel by whole rows, find a wheel column, and load a two-level
 * place tree. Each listener appends to the shared handedBack list, so a test reads its confirms by
 * position in the order they happened.
 */
package com.didi.sdk.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.picker.GlobalTreePicker;
import com.didi.sdk.view.picker.ModeAwareTreePicker;
import com.didi.sdk.view.picker.NowOptionTimePicker;
import com.didi.sdk.view.picker.PickerBaseTree;
import com.didi.sdk.view.picker.PickerNode;
import com.didi.sdk.view.picker.PickerValue;
import com.didi.sdk.view.picker.SimpleTimePicker;
import com.didi.sdk.view.picker.TimePickerBase;
import com.didi.sdk.view.timepicker.TimePickerDialog;
import com.didi.sdk.view.timepicker.TimePickerPopup;
import com.didi.sdk.view.timepicker.TimeRange;
import com.didi.sdk.view.wheel.Wheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The pickers: a tree picker and the time pickers open, a wheel moves, the choice is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up activity
     * and an empty handedBack list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> handedBack = new ArrayList<>();

    /**
     * The fragment transaction is queued on the main looper, so the looper must be idled before
     * the view exists; without that, getView would still return null.
     */
    private View show(DialogFragment picker) {
        picker.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        return picker.getView();
    }

    /**
     * Presses at y=500, moves the finger up by rows × 40dp and releases there, which scrolls later
     * items into the selection; at density 1.5 a row is 60 px, so rows=2 ends the gesture at
     * y=380.
     */
    private static void drag(Wheel wheel, int rows) {
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 500 - rows * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 500 - rows * rowHeight, 0));
    }

    /**
     * Expects the time_picker container to hold one ViewGroup whose children are the wheels in
     * column order, so column 0 is the leftmost wheel.
     */
    private static Wheel wheel(View root, int column) {
        ViewGroup container = root.findViewById(R.id.time_picker);
        return (Wheel) ((ViewGroup) container.getChildAt(0)).getChildAt(column);
    }

    /**
     * The varargs are copied into a mutable ArrayList; a call with no children gives a leaf with
     * an empty list.
     */
    private static PickerNode<PickerValue> node(String value, PickerNode<PickerValue>... children) {
        return new PickerNode<>(new PickerValue(value), new ArrayList<>(Arrays.asList(children)));
    }

    /**
     * Beijing has two children and Shanghai three, so the second column visibly changes when the
     * first moves. Each confirm adds two entries, the "parent/child" string and then the index
     * array. The generic return keeps the caller's picker type.
     */
    private <P extends PickerBaseTree<PickerValue>> P cities(P picker) {
        picker.setPickerData(new ArrayList<>(Arrays.asList(
                node("Beijing", node("Haidian"), node("Chaoyang")),
                node("Shanghai", node("Pudong"), node("Xuhui"), node("Minhang")))));
        picker.setOnPickerListener(new PickerBaseTree.OnPickerListener<PickerValue>() {
            @Override
            public void onItemSelected(List<PickerValue> items, int[] indexes) {
                handedBack.add(items.get(0).getValue() + "/" + items.get(1).getValue());
                handedBack.add(indexes);
            }
        });
        return picker;
    }

    private void listenForTime(TimePickerBase picker) {
        picker.setOnTimeSelectedListener(new TimePickerPopup.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long time) {
                handedBack.add(time);
            }
        });
    }

    /**
     * A Calendar in the default time zone, used to read day, hour and minute fields from a
     * handed-back timestamp.
     */
    private static Calendar at(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Dragging the first column one row picks Shanghai and the second column is refilled with its
     * three districts. Dragging that column two rows goes from Pudong to Minhang, so the expected
     * indexes are {1, 2}. Child 2 of the title bar is pressed as the confirm.
     */
    @Test
    public void treePickerCascadesTheNextWheelAndHandsBackTheChoiceOnTheTitleBarConfirm() {
        ModeAwareTreePicker<PickerValue> picker = cities(new ModeAwareTreePicker<PickerValue>());
        View root = show(picker);
        // local mode: the title bar confirms, the bottom button is hidden
        assertEquals(View.VISIBLE, root.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_confirm2).getVisibility());
        assertEquals(Arrays.asList("Haidian", "Chaoyang"), wheel(root, 1).getData());

        drag(wheel(root, 0), 1);
        assertEquals(Arrays.asList("Pudong", "Xuhui", "Minhang"), wheel(root, 1).getData());
        drag(wheel(root, 1), 2);
        ((ViewGroup) root.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // Idling lets the dismissal run, after which the fragment is no longer added.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Shanghai/Minhang", handedBack.get(0));
        assertArrayEquals(new int[] {1, 2}, (int[]) handedBack.get(1));
        assertFalse(picker.isAdded());
    }

    /**
     * With nothing moved, the bottom confirm hands back the first item in each column.
     */
    @Test
    public void globalTreePickerConfirmsFromTheBottomButtonAndATapOutsideHandsNothingBack() {
        GlobalTreePicker<PickerValue> picker = cities(new GlobalTreePicker<PickerValue>());
        View root = show(picker);
        assertEquals(View.GONE, root.findViewById(R.id.title_bar).getVisibility());
        root.findViewById(R.id.tv_confirm2).performClick();
        assertEquals("Beijing/Haidian", handedBack.get(0));

        GlobalTreePicker<PickerValue> other = cities(new GlobalTreePicker<PickerValue>());
        // A click on the dialog's root view closes the second picker without a choice, so
        // handedBack keeps only the two entries from the first confirm.
        show(other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handedBack.size());
        assertFalse(other.isAdded());
    }

    /**
     * The first confirm adds 0L for "now" at index 0, so the later day's timestamp is read from
     * index 1.
     */
    @Test
    public void simpleTimePickerHandsBackNowOnlyForTheFirstDayAndATimeForLaterDays() {
        SimpleTimePicker picker = new SimpleTimePicker();
        listenForTime(picker);
        View root = show(picker);
        // "now" leads the first day's hours and takes no hour suffix; real hours do
        assertEquals("Now", wheel(root, 1).getData().get(0));
        // Stripping the digits from the second entry leaves only its suffix, so "14h" becomes "h".
        assertEquals("h", wheel(root, 1).getData().get(1).replaceAll("[0-9]", ""));
        root.findViewById(R.id.tv_confirm2).performClick();
        assertEquals(0L, handedBack.get(0));

        // Moving the day column one row to the next day removes "Now" and starts the hours at
        // midnight, which is why tomorrow's confirm yields 00:00.
        drag(wheel(root, 0), 1);
        assertEquals("0h", wheel(root, 1).getData().get(0));
        root.findViewById(R.id.tv_confirm2).performClick();
        Calendar chosen = at((Long) handedBack.get(1));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), chosen.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, chosen.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, chosen.get(Calendar.MINUTE));
    }

    /**
     * The first confirm is taken without moving anything, so it returns the earliest offered time.
     * That time must sit on a ten-minute mark and lie between one minute before now and ten
     * minutes ahead.
     */
    @Test
    public void nowOptionTimePickerHandsBackTheRoundedEarliestTimeThenALaterDay() {
        NowOptionTimePicker picker = new NowOptionTimePicker();
        listenForTime(picker);
        View root = show(picker);
        ((ViewGroup) root.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Calendar earliest = at((Long) handedBack.get(0));
        assertEquals(0, earliest.get(Calendar.MINUTE) % 10);
        long ahead = earliest.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(ahead > -60_000 && ahead <= 10 * 60_000);

        // Two rows down the day column gives the day after tomorrow, whose first slot is midnight.
        drag(wheel(root, 0), 2);
        ((ViewGroup) root.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The expected value reuses the earliest calendar, so its seconds and milliseconds are
        // kept while day, hour and minute are reset.
        earliest.add(Calendar.DATE, 2);
        earliest.set(Calendar.HOUR_OF_DAY, 0);
        earliest.set(Calendar.MINUTE, 0);
        assertEquals(earliest.getTimeInMillis(), handedBack.get(1));
    }

    /**
     * setShowNow must be called before show; then "Now" heads the first column and confirming it
     * hands back 0L.
     */
    @Test
    public void nowOptionTimePickerPutsNowFirstWhenAskedTo() {
        NowOptionTimePicker picker = new NowOptionTimePicker();
        picker.setShowNow(true);
        listenForTime(picker);
        View root = show(picker);
        assertEquals("Now", wheel(root, 0).getData().get(0));
        ((ViewGroup) root.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        assertEquals(0L, handedBack.get(0));
    }

    /**
     * The range spans the whole day over three days, as the three-entry day wheel shows. While
     * "Now" is the selected hour, the minute wheel is invisible and a confirm gives 0L. One row
     * down selects the first real hour, and the confirmed time then matches getMinTime's hour and
     * minute.
     */
    @Test
    public void timePickerDialogOffersNowFirstAndHandsBackTheChosenHour() {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setTimeRange(new TimeRange(0, 0, 24, 0, 3, 0, Locale.US));
        dialog.setOnTimeSelectedListener(new TimePickerPopup.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long time) {
                handedBack.add(time);
            }
        });
        View root = show(dialog);
        Wheel hours = root.findViewById(R.id.hour_picker);
        Wheel minutes = root.findViewById(R.id.minute_picker);
        assertEquals(3, ((Wheel) root.findViewById(R.id.day_picker)).getData().size());
        assertEquals("Now", hours.getSelectedValue());
        assertEquals(View.INVISIBLE, minutes.getVisibility());
        root.findViewById(R.id.tv_confirm2).performClick();
        assertEquals(0L, handedBack.get(0));

        drag(hours, 1);
        assertEquals(View.VISIBLE, minutes.getVisibility());
        root.findViewById(R.id.tv_confirm2).performClick();
        Calendar chosen = at((Long) handedBack.get(1));
        Calendar earliest = at(dialog.getMinTime());
        assertEquals(earliest.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.HOUR_OF_DAY));
        assertEquals(earliest.get(Calendar.MINUTE), chosen.get(Calendar.MINUTE));
    }

    /**
     * With daily hours 8 to 22, the earliest time is on a ten-minute mark and at least 29 minutes
     * ahead. One minute earlier is out of range, as are 23:00 the next day and a time three days
     * later.
     */
    @Test
    public void timeRangeKeepsTimesInsideTheDailyHoursAndTheDayCount() {
        TimeRange range = new TimeRange(8, 0, 22, 0, 3, 30, Locale.US);
        long earliest = range.getEarliestTime();
        Calendar first = at(earliest);
        assertEquals(0, first.get(Calendar.MINUTE) % 10);
        assertTrue(earliest >= System.currentTimeMillis() + 29 * 60_000);
        assertFalse(range.isOutOfRange(earliest));
        assertTrue(range.isOutOfRange(earliest - 60_000));

        Calendar lateEvening = at(earliest);
        lateEvening.add(Calendar.DATE, 1);
        lateEvening.set(Calendar.HOUR_OF_DAY, 23);
        assertTrue(range.isOutOfRange(lateEvening.getTimeInMillis()));
        Calendar beyondDays = at(earliest);
        beyondDays.add(Calendar.DATE, 3);
        assertTrue(range.isOutOfRange(beyondDays.getTimeInMillis()));

        // The hour options begin at the given hour and stop before 22, so 20 gives "20","21". An
        // hour before 8 starts the list at "8". Minute options for 23 start at 30 and step by ten.
        assertEquals(Arrays.asList("20", "21"), range.getHourOptions(20));
        assertEquals("8", range.getHourOptions(0).get(0));
        assertEquals(Arrays.asList("30", "40", "50"), range.getMinuteOptions(23));
        assertEquals("00", range.getMinuteOptions(0).get(0));
    }
}
