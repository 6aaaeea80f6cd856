/*
 * Drives the helpers of DialogUtils on a live test activity and reads the shown views back. setUp
 * registers the Application with SwarmLauncher, then builds HostActivity; its scope context is
 * passed to every helper call. A shared listener records each button callback into presses as a
 * word, so each test checks which callback fired and how many did. The text helper turns a hidden
 * view into null, so one kind of assertion covers both a label and a hidden button.
 */
package com.didi.rider.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.rider.R;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rider's dialogs, shown through a page's navigator, tell their listener which button it was. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

    /**
     * A bare page whose content is an empty FrameLayout; the tests use only its lifecycle and
     * scope context.
     */
    public static class HostActivity extends SkeletonActivity {
        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * Filled in call order by every dialog of a test; JUnit makes a new test instance for each
     * test, so it starts empty each time.
     */
    private final List<String> presses = new ArrayList<>();
    private final BaseDialog.DialogListener listener = new BaseDialog.DialogListener() {
        @Override
        public void onPositiveButtonClicked() {
            presses.add("positive");
        }

        @Override
        public void onNegativeButtonClicked() {
            presses.add("negative");
        }

        @Override
        public void onSingleClicked() {
            presses.add("single");
        }
    };
    private ActivityController<HostActivity> controller;
    private HostActivity page;

    @Before
    public void setUp() {
        // Done before the activity is built, so the registration is already in place while the
        // activity is created and set up.
        SwarmLauncher.getInstance().registerService(Application.class, RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the page is active when
        // a test starts; the controller is kept so a test can later destroy the page.
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        page = controller.get();
    }

    private String text(View dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        // Returns null for a view that is not VISIBLE, whether gone or invisible, so assertNull
        // means hidden; the id must exist in the dialog, or the cast view is null and
        // getVisibility throws.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void doubleChoiceDialogShowsItsTextsAndReportsThePositiveButton() {
        CustomViewDialog dialog = DialogUtils.showDoubleChoiceDialog(page.getScopeContext(),
                "Arrived?", "Confirm you are at the shop", "Yes", "No", listener);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View view = dialog.getView();
        assertEquals("Arrived?", text(view, R.id.rider_dialog_common_title));
        assertEquals("Confirm you are at the shop", text(view, R.id.rider_dialog_common_message));
        assertEquals("No", text(view, R.id.rider_dialog_common_negative));
        // A double-choice dialog hides its single button.
        assertNull(text(view, R.id.rider_dialog_common_single));
        // the positive button has the dark ground from DialogUtils
        TextView positive = (TextView) view.findViewById(R.id.rider_dialog_common_positive);
        assertEquals(page.getResources().getColor(R.color.rider_color_ff), positive.getCurrentTextColor());

        // One click must reach the listener exactly once, dismiss the dialog and detach its view
        // from its parent.
        positive.performClick();
        assertEquals(1, presses.size());
        assertEquals("positive", presses.get(0));
        assertFalse(dialog.isShowing());
        assertNull(view.getParent());
    }

    @Test
    public void singleTextDialogHasOneButtonAndOnlyACancelableOneGoesOnBack() {
        CustomViewDialog stays = DialogUtils.showSingleTextDialog(page.getScopeContext(), false,
                "Offline", "You are offline", "OK", listener);
        // Not cancelable, so the back press is ignored and the dialog stays up.
        stays.onHandleBack();
        assertTrue(stays.isShowing());
        // Null here means the positive button is hidden, leaving only the single button.
        assertNull(text(stays.getView(), R.id.rider_dialog_common_positive));
        stays.getView().findViewById(R.id.rider_dialog_common_single).performClick();
        assertEquals("single", presses.get(0));

        CustomViewDialog goes = DialogUtils.showSingleTextDialog(page.getScopeContext(), true,
                "Offline", "You are offline", "OK", listener);
        // Cancelable, so back dismisses the dialog without calling the listener; presses still
        // holds only the earlier "single".
        goes.onHandleBack();
        assertFalse(goes.isShowing());
        assertEquals(1, presses.size());
    }

    @Test
    public void noDialogIsShownForAPageThatIsNoLongerActive() {
        // The page is destroyed first, and both helpers are then expected to return null instead
        // of a dialog.
        controller.pause().stop().destroy();
        assertNull(DialogUtils.showDoubleChoiceDialog(page.getScopeContext(), "t", "m", "y", "n", listener));
        assertNull(DialogUtils.showLoading(page.getScopeContext(), "Loading"));
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        LoadingDialog loading = DialogUtils.showLoading(page.getScopeContext(), "Going online");
        assertTrue(loading.isShowing());
        // The loading dialog's message sits in tv_msg, not in the common dialog's ids.
        assertEquals("Going online", ((TextView) loading.getView().findViewById(R.id.tv_msg)).getText().toString());
    }
}
