/*
 * Uses Robolectric to check that a BinderAdapter lists its sections in the order they join it, and
 * picks each row's binder by the item's class. It also checks that section edits land at the
 * expected positions in a laid-out list, and that attaching a section to another adapter takes it
 * out of the first.
 */
package com.didi.app.nova.support.view.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.data.DataListManager;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A list shows its sections one after another, each row made by the binder of the item's class;
 * section edits land where the positions say.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BinderAdapterTest {
    /**
     * Shows a String as is in a plain TextView.
     */
    static class TextBinder extends ItemBinder<String, ItemViewHolder<String>> {
        @Override
        public ItemViewHolder<String> create(LayoutInflater inflater, ViewGroup parent) {
            return new ItemViewHolder<>(new TextView(parent.getContext()));
        }

        @Override
        public void bind(ItemViewHolder<String> holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    /**
     * Shows an Integer with a leading #, so the layout checks can tell number rows from the
     * header.
     */
    static class NumberBinder extends ItemBinder<Integer, ItemViewHolder<Integer>> {
        @Override
        public ItemViewHolder<Integer> create(LayoutInflater inflater, ViewGroup parent) {
            return new ItemViewHolder<>(new TextView(parent.getContext()));
        }

        @Override
        public void bind(ItemViewHolder<Integer> holder, Integer item) {
            ((TextView) holder.itemView).setText("#" + item);
        }
    }

    @Test
    public void sectionsAndBindersMakeTheRows() {
        BinderAdapter adapter = new BinderAdapter();
        TextBinder text = new TextBinder();
        adapter.registerBinder(text);
        adapter.registerBinder(new NumberBinder());
        // The header joins the adapter on construction, before numbers is added, so it is the
        // first section.
        DataListManager<String> header = new DataListManager<>(adapter);
        ChildDataListManager<Integer> numbers = new ChildDataListManager<>(new ArrayList<>(Arrays.asList(1, 2)));
        adapter.addDataManager(numbers);
        // Added after attaching; the count below shows the adapter reads sections live.
        header.add("title");

        // One header item plus two numbers.
        assertEquals(3, adapter.getItemCount());
        assertSame(text, adapter.getBinder(0));
        // Position 2 is the second numbers item, value 2.
        assertEquals(2, adapter.getItem(2));

        numbers.update(1, 5);      // replaces
        numbers.set(9, 7);         // past the end: appended
        numbers.add(-3, 0);        // before the start: first
        // Trace: [1, 2] becomes [1, 5], then [1, 5, 7], then [0, 1, 5, 7].
        assertEquals("[0, 1, 5, 7]", numbers.getAll().toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SodaRecyclerView list = new SodaRecyclerView(activity);
        list.setItemDecorationEnable(true);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at 1000 pixels lets the list create rows for all five items.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals("title", ((TextView) list.getChildAt(0)).getText().toString());
        // Child 3 is numbers index 2 after the edits, which holds 5.
        assertEquals("#5", ((TextView) list.getChildAt(3)).getText().toString());
        // Five rows: the header plus the four numbers.
        assertTrue(list.getChildCount() == 5);
    }

    @Test
    public void aSectionMovedToAnotherAdapterLeavesTheOldOne() {
        BinderAdapter first = new BinderAdapter();
        BinderAdapter second = new BinderAdapter();
        DataListManager<String> section = new DataListManager<>(first);
        // Moving the section takes it out of first before adding it to second.
        section.attach(second);
        section.add("row");
        // The row added after the move reaches only second.
        assertEquals(0, first.getItemCount());
        assertEquals(1, second.getItemCount());
    }
}
