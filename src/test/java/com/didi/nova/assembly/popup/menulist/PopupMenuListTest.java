/*
 * Builds the menu-list popup through PopupFactory inside a host activity, from a presenter that
 * supplies two items, formats each row's label and records taps. The test lays out the
 * RecyclerView by hand so its rows exist, taps the second row and the bottom button, then reads
 * the records. The records live in static fields on HostActivity.
 */
package com.didi.nova.assembly.popup.menulist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.nova.assembly.popup.PopupComponent;
import com.didi.nova.assembly.popup.PopupFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu-list popup: the presenter's items listed, a row's tap and the cancel button reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupMenuListTest {

    /**
     * The static picked and cancels are never reset, so another test in this class reusing them
     * would see this test's values.
     */
    public static class HostActivity extends SkeletonActivity {
        static final List<String> picked = new ArrayList<>();
        static int cancels;
        PopupComponent popup;

        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before any view is created, so the popup's views inflate
            // under it.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            FrameLayout root = new FrameLayout(this);
            setContentView(root);
            // The presenter receives raw strings. assignItemContent turns each one into its row
            // label, and onItemClick gets the raw item back.
            popup = PopupFactory.create(root, new PopupMenuListPresenter<String>() {
                @Override
                public String assignItemContent(String object) {
                    return "Navigate with " + object;
                }

                @Override
                public List<String> assignMenuListData() {
                    return Arrays.asList("Maps A", "Maps B");
                }

                @Override
                public void onItemClick(String object) {
                    picked.add(object);
                }

                @Override
                public String bottomBtnText() {
                    return "Cancel";
                }

                @Override
                public void onCancel() {
                    cancels++;
                }
            });
            // The popup is added as a component of the activity; the test later checks it is still
            // active.
            addComponent(popup);
        }
    }

    @Test
    public void listsTheItemsAndReportsTheTappedOneAndCancel() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.nova_assembly_popup_menu_list_rv);
        // Measure and layout are called directly, 1080 px wide exactly and up to 1920 px tall, so
        // the RecyclerView binds its rows before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second item, "Maps B". Its label is "Navigate with " + "Maps B".
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        TextView label = (TextView) second.findViewById(R.id.nova_assembly_popup_menu_item_tv);
        assertEquals("Navigate with Maps B", label.getText().toString());

        second.performClick();
        // onItemClick gets the raw item "Maps B", not the formatted label.
        assertEquals(Arrays.asList("Maps B"), HostActivity.picked);

        Button cancel = (Button) activity.findViewById(R.id.nova_assembly_popup_menu_list_btn_cancel);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertEquals(1, HostActivity.cancels);
        // The cancel button reached onCancel, yet the popup component still reports itself active.
        assertTrue(activity.popup.isActive());
    }
}
