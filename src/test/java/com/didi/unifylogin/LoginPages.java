/*
 * Static helpers that open the login activity under Robolectric and act on whichever fragment
 * currently fills the content view, as a rider's taps would. The helpers that can start work
 * (opening and clicking) drain the main looper afterwards, so the test sees the page the flow
 * settled on. Typing does not drain the looper, so the next click both submits the text and
 * settles the result.
 */
package com.didi.unifylogin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the login activity's pages as a rider's taps would. */
final class LoginPages {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private LoginPages() {
    }

    /**
     * Builds the activity's own launch intent from the start state and the messenger, then opens
     * it like any other intent.
     */
    static OneLoginActivity open(LoginState state, FragmentMessenger messenger) {
        return open(OneLoginActivity.createIntent(RuntimeEnvironment.getApplication(), state, messenger));
    }

    static OneLoginActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume before the looper is drained.
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment now in android.R.id.content, so every helper below acts on the page
     * last shown, not the one first opened.
     */
    static Fragment page(OneLoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Casts the view to EditText, so the id must name an input on the current page.
     */
    static void type(OneLoginActivity activity, int id, String text) {
        ((EditText) page(activity).getView().findViewById(id)).setText(text);
    }

    static String text(OneLoginActivity activity, int id) {
        return ((TextView) page(activity).getView().findViewById(id)).getText().toString();
    }

    /**
     * Drains the looper so requests and page changes that the click posts have finished before the
     * caller asserts.
     */
    static void click(OneLoginActivity activity, int id) {
        page(activity).getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Only checks for a fragment with the dialog tag, so it is true while any such dialog is
     * attached, whatever it says.
     */
    static boolean dialogShown(OneLoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(
                com.didi.unifylogin.base.view.BaseViewUtil.DIALOG_TAG) != null;
    }
}
