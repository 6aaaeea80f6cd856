/*
 * Attaches two popup builders straight into a plain FrameLayout, with no activity, and checks
 * their texts and listeners. Views are found by walking the host's view tree and matching the text
 * they show, not by id. withText throws an AssertionError when no TextView shows the string.
 * Listeners append to local lists, which the tests check together with whether the popup is still
 * showing.
 */
package com.didi.nova.assembly.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.nova.assembly.popup.builder.ClickListener;
import com.didi.nova.assembly.popup.builder.confirm.PopupConfirm;
import com.didi.nova.assembly.popup.builder.vconfirm.PopupVConfirmBuilder;
import com.didi.nova.assembly.popup.widget.ConfirmButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The popup kit: a confirm popup and a vertical one open, show their texts and call back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupKitTest {

    /**
     * Built from the Robolectric application context. JUnit makes a new test instance for each
     * test, so every test starts with an empty host.
     */
    private final FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Depth-first walk that adds each TextView in child order to out and returns out. Buttons are
     * TextView subclasses, so they are collected too. The children of a TextView are not visited.
     */
    private static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first match in depth-first order. contentEquals compares against the
     * CharSequence itself, so styled text with the same characters also matches.
     */
    private static TextView withText(View root, String text) {
        for (TextView view : texts(root, new ArrayList<TextView>())) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void confirmPopupShowsItsTextsAndCallsBackOnConfirm() {
        final List<PopupConfirm.Builder> confirmed = new ArrayList<>();
        PopupConfirm.Builder popup = new PopupConfirm.Builder()
                .title("Go offline?")
                .subtitle("New orders stop")
                .confirmText("Yes")
                .hasCancel(true)
                .onConfirm(new ClickListener<PopupConfirm.Builder>() {
                    @Override
                    public void onClick(PopupConfirm.Builder builder, Bundle state) {
                        confirmed.add(builder);
                    }
                });
        // Attaches with a null first argument under the tag "confirm". From here on the popup's
        // views are children of host.
        popup.attach(null, host, "confirm");

        assertTrue(popup.isShowing());
        withText(host, "Go offline?");
        withText(host, "New orders stop");
        // The confirm listener is called once and receives the very builder the popup was built
        // from.
        withText(host, "Yes").performClick();
        assertEquals(1, confirmed.size());
        assertSame(popup, confirmed.get(0));
        // the listener decides: the popup is still open
        assertTrue(popup.isShowing());

        // cancel keeps its default label and, with no listener, closes the popup
        withText(host, "取消").performClick();
        // Closing is posted to the main looper, so the looper is run before the popup is checked
        // as closed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        // No children left: the popup's view was taken out of the host.
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void verticalPopupCallsTheListenerOfThePressedButton() {
        final List<String> pressed = new ArrayList<>();
        PopupVConfirmBuilder.Build popup = new PopupVConfirmBuilder.Build();
        // Each listener captures its own label, so the pressed list shows which button's listener
        // ran. The trailing argument is passed as null.
        for (final String label : new String[]{"Call", "Message"}) {
            popup.addButton(label, new ClickListener<PopupVConfirmBuilder>() {
                @Override
                public void onClick(PopupVConfirmBuilder builder, Bundle state) {
                    pressed.add(label);
                }
            }, null);
        }
        popup.title("Contact");
        popup.attach(null, host, "vconfirm");

        // The button is drawn as a ConfirmButton. Since it is a TextView, withText can find it by
        // its label.
        assertTrue(withText(host, "Message") instanceof ConfirmButton);
        withText(host, "Message").performClick();
        // Only the listener of the pressed "Message" button ran, not the one for "Call".
        assertEquals(1, pressed.size());
        assertEquals("Message", pressed.get(0));
    }
}
