/*
 * Checks that resources looked up by their R ids resolve at runtime: a string, a colour, an
 * attribute id shared by two R classes, and an inflated button layout. The button's background
 * must be a state list, its measured height must match a dimension, and disabling it must change
 * the current drawable.
 */
package com.didi.nova.rui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first commit's numeric resource ids resolve in the table that aapt linked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

    @Test
    public void pinnedIdsResolveAndInflate() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("取消", context.getString(R.string.rui_cancel));
        assertEquals(0xFFFF6325, context.getResources().getColor(R.color.rui_color_FF6325, null));
        // The rui and rider R classes must hold the same id for this attribute.
        assertEquals(R.attr.rui_button_maxTextLength, com.didi.rider.R.attr.rui_button_maxTextLength);

        Button button = (Button) LayoutInflater.from(context).inflate(R.layout.rui_layout_button_main_orange, null);
        assertTrue(button.getBackground() instanceof StateListDrawable);
        // Width is 400 exactly and height unspecified, so the measured height comes from the
        // layout alone. It must equal rui_button_static_height in pixels.
        button.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.rui_button_static_height),
                button.getMeasuredHeight());

        // getCurrent returns the drawable chosen for the present state. After setEnabled(false) a
        // different one must be current.
        int enabled = button.getBackground().getCurrent().hashCode();
        button.setEnabled(false);
        assertNotEquals(enabled, button.getBackground().getCurrent().hashCode());
    }
}
