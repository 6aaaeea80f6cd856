/*
 * Builds a rider list screen from its base class and drives its states on a plain activity.
 * Presenter supplies two strings through a data manager, ListView binds them to clickable text
 * rows, and ListComponent pairs the two. The test installs an Instrument on the activity and sets
 * a root page whose view is the component's slot. It then measures and lays out the view tree so
 * rows exist. Finally it checks the rows, a pull to refresh, the hidden empty subtitle, the empty
 * text, the retry click, and the switch back to the list.
 */
package com.didi.rider.base.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.nova.assembly.recycler.mvp.RecyclerMvpPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rider's list screen base: its layout holds the list, the empty and loading layouts and the
 * titles; the list shows the presenter's items and is refreshed by a pull from the top; the empty
 * and retry states replace the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiderBaseRecyclerViewTest {
    /**
     * Its only data manager holds two fixed items, so the adapter count is 2 and the first row
     * reads "first".
     */
    static class Presenter extends RecyclerMvpPresenter<ListView> {
        @Override
        protected void initDataManagers() {
            addDataManager(createChildDataListManager(Arrays.asList("first", "second")));
        }
    }

    static class ListView extends RiderBaseRecyclerView<Presenter> {
        @Override
        protected void initItemBinders() {
            // This one binder handles String items, which are all the presenter supplies.
            registerBinder(new ItemBinder<String, ItemViewHolder<String>>() {
                @Override
                public ItemViewHolder<String> create(LayoutInflater inflater, ViewGroup parent) {
                    // a row takes clicks, as the trip rows do
                    TextView row = new TextView(parent.getContext());
                    // The touch sequence in the test starts on a row, so rows take touches as real
                    // rows do.
                    row.setClickable(true);
                    // At 40 pixels each, both rows fit in the 800-pixel height, so child 0 is the
                    // "first" row.
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                    return new ItemViewHolder<>(row);
                }

                @Override
                public void bind(ItemViewHolder<String> holder, String item) {
                    ((TextView) holder.itemView).setText(item);
                }
            });
        }
    }

    /**
     * Creates the view and presenter that the base MvpComponent pairs on the container passed in.
     */
    static class ListComponent extends MvpComponent<ListView, Presenter> {
        ListComponent(ViewGroup container) {
            super(container);
        }

        @Override
        protected IView onCreateView() {
            return new ListView();
        }

        @Override
        protected IPresenter onCreatePresenter() {
            return new Presenter();
        }
    }

    @Test
    public void listEmptyAndRetryStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // The instrument hosts the page stack inside root, so the page's view becomes part of the
        // activity's content.
        Instrument instrument = InstrumentFactory.install(activity, root, null);
        final FrameLayout slot = new FrameLayout(activity);
        final ListComponent component = new ListComponent(slot);
        // Setting the root page inflates it, with the slot as its view, and its setupComponents
        // adds the component, so the logic view can be read only after this call.
        instrument.setRootPage(new Page() {
            @Override
            public View onInflateView(LayoutInflater inflater, ViewGroup container) {
                return slot;
            }

            @Override
            public void setupComponents(View view) {
                addComponent(component);
            }
        });
        ListView view = component.getLogicView();
        // RecyclerView creates its child rows only during layout, so without this measure and
        // layout getChildAt(0) would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(2, view.mRecyclerView.getAdapter().getItemCount());
        assertEquals("first", ((TextView) view.mRecyclerView.getChildAt(0)).getText().toString());

        // pulling the list down from a row starts a refresh
        view.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
        // The move drags the touch from y=5 to y=300, a pull of 295 pixels downward while the list
        // is at its top.
        view.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        assertTrue(view.mRecyclerView.isRefreshing());

        // An empty subtitle hides the subtitle view.
        view.updateSubTitle("");
        assertEquals(View.GONE, view.mPageSubTitleTextView.getVisibility());
        // The empty state hides the list and shows the given text in the empty layout.
        view.showNoDataView("no trips yet");
        assertEquals(View.GONE, view.mRecyclerView.getVisibility());
        assertEquals("no trips yet", view.mEmptyLayout.getEmptyText().toString());

        // A one-element array lets the anonymous listener record the click, since a captured local
        // must stay effectively final.
        final boolean[] retried = {false};
        view.showRetryRequestView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retried[0] = true;
            }
        });
        // Clicking the empty layout runs the listener that was passed to showRetryRequestView.
        view.mEmptyLayout.performClick();
        assertTrue(retried[0]);
        // Showing the list again reverses the empty state: the list becomes visible and the empty
        // layout gone.
        view.showSodaRecyclerView();
        assertEquals(View.VISIBLE, view.mRecyclerView.getVisibility());
        assertEquals(View.GONE, view.mEmptyLayout.getVisibility());
    }
}
