/*
 * Pushes a modal dialogue page onto a host activity's page stack, checks its texts and which views
 * are visible, then presses its single button and checks the callback and the stack. Each test
 * builds a fresh HostActivity, whose instrument holds the stack, and a Recorder that appends to
 * the static calls list. The test reads back what the callback wrote from that list. Because the
 * list outlives any one test instance, each test clears it first. The main looper is idled after
 * every push and click so that posted work has run before anything is asserted.
 */
package com.didi.nova.assembly.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogBuilder;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogCallBack;
import com.didi.rider.dialog.ModalDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The modal dialogue page: opened on a page stack, it shows its texts and reports its button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModalDialogTest {

    /**
     * Written by every Recorder and read by the tests. It is static and never reset by the class
     * itself, so each test must clear it before use.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Bare host whose content is a single FrameLayout. The instrument is installed on it in
     * onActivityCreate, so once setup() returns, pages can be pushed.
     */
    public static class HostActivity extends SkeletonActivity {
        Instrument instrument;

        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(this);
            setContentView(root);
            instrument = InstrumentFactory.install(this, root, savedInstanceState);
        }
    }

    /**
     * Records which callback fired: a press on the single button adds "single", a close adds
     * "close".
     */
    static class Recorder extends ModalDialogCallBack {
        @Override
        public void onSingleClicked() {
            calls.add("single");
        }

        @Override
        public void onCloseClicked() {
            calls.add("close");
        }
    }

    @Test
    public void dialogueShowsTitleAndSingleButtonAndClosesOnPress() {
        calls.clear();
        // setup() drives the activity through creation to the resumed state, so onActivityCreate
        // has run and instrument is set before it is used.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.instrument.pushPage(new ModalDialogBuilder()
                .setTitle("Order cancelled")
                .setNeutralText("Got it")
                .setExistNavigation(true)
                .setCallBack(new Recorder())
                .build());
        // Work posted during the push runs only when the main looper is idled. Without this, the
        // stack size and the page view could be read too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.instrument.getBackStackSize());

        View page = activity.instrument.getTopPage().getView();
        TextView title = (TextView) page.findViewById(R.id.nova_assembly_page_modal_dialogue_subject_tv1);
        assertEquals("Order cancelled", title.getText().toString());
        Button single = (Button) page.findViewById(R.id.nova_assembly_page_modal_dialogue_subject_bn0);
        assertEquals("Got it", single.getText().toString());
        assertEquals(View.VISIBLE, single.getVisibility());
        // with the single button the pair of buttons stays hidden
        assertEquals(View.GONE, page.findViewById(R.id.nova_assembly_page_modal_dialogue_subject_bn1).getVisibility());
        // isShown is true only if the view and all its ancestors are visible, so this checks the
        // navigation icon that setExistNavigation(true) asked for is really on screen.
        assertTrue(page.findViewById(R.id.nova_assembly_page_modal_dialogue_navigation_iv).isShown());

        // Pressing the single button should fire onSingleClicked exactly once and pop the page,
        // taking the stack from 1 back to 0.
        single.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertEquals("single", calls.get(0));
        assertEquals(0, activity.instrument.getBackStackSize());
    }

    @Test
    public void riderHelperDialogueShowsItsBodyViewAndOneButton() {
        calls.clear();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TextView body = new TextView(activity);
        body.setText("Insurance terms");
        // The helper gets an empty title, a caller-made body view, a button label, two colour ids
        // from the rider resources and the same Recorder.
        activity.instrument.pushPage(ModalDialogHelper.createModalDialog("", body, "Agree",
                com.didi.rider.R.color.rider_color_ff, com.didi.rider.R.color.rider_333740, new Recorder()));
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.instrument.getTopPage().getView();
        // Passes only if the helper placed the body view inside the visible page.
        assertTrue(body.isShown());
        Button agree = (Button) page.findViewById(R.id.nova_assembly_page_modal_dialogue_subject_bn0);
        assertEquals("Agree", agree.getText().toString());
        // no backdrop address: the picture strip is hidden
        assertEquals(View.GONE, page.findViewById(R.id.nova_assembly_page_modal_dialogue_backdrop).getVisibility());
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Agree button takes the single-button path, so the recorder sees "single".
        assertEquals("single", calls.get(0));
    }
}
