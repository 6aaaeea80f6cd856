/*
 * Shows an adapter's rows as a vertical list that can fold down to its first rows and unfold again
 * through a switch row placed after them. An Adapter supplies the counts, the row views and the
 * click callbacks, and it owns an Observable that the list subscribes to in setAdapter.
 * notifyDataSetChanged rebuilds every child, and notifyItemChanged swaps one row in place. At most
 * min(getCount, getExpandCount) rows are built, and while the status is Collapse the rows at index
 * getCollapseCount or above are GONE. The switch is created the first time getCount exceeds
 * getCollapseCount and is re-appended on every later rebuild; clicking it flips the status, the
 * row visibility and its own label.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.database.Observable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.rider.ui.R;

public class CollapseList extends LinearLayout {
    /**
     * Null until setAdapter is called; populateItems returns early while it is null, so no rows
     * are built.
     */
    private Adapter adapter;
    /**
     * Starts as Collapse and is reset to Collapse by setAdapter; inside this class, only
     * toggleStatus moves it to Expand and back.
     */
    private Status status = Status.Collapse;
    /**
     * Created lazily by populateItems and kept across rebuilds, so the same switch view is added
     * back after removeAllViews has detached it.
     */
    private CollapseListSwitch switchView;

    /**
     * One shared observer instance, so setAdapter can unregister from the old adapter the exact
     * object it registered there.
     */
    private AdapterObserver adapterObserver = new AdapterObserver() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        void onChanged() {
            // Full rebuild: every child, the switch included, is removed first, so populateItems
            // can append the rows and then the switch without duplicates.
            removeAllViews();
            populateItems();
        }

        @Override
        void onItemChanged(int position) {
            // Rows at or past min(getCount, getExpandCount) were never built, so they have no
            // child to replace. For example, with 10 items and an expand count of 5, position 7 is
            // ignored.
            if (position >= Math.min(adapter.getCount(), adapter.getExpandCount())) {
                return;
            }
            // The old child is captured before the insert, because addView at the same index
            // pushes it to position + 1; removeView then drops it by reference.
            View view = getChildAt(position);
            View itemView = adapter.getItemView(position, CollapseList.this);
            // The replacement row is hidden when the list is collapsed and position is past
            // getCollapseCount().
            addView(itemView, position);
            if (status == Status.Collapse && position >= adapter.getCollapseCount()) {
                itemView.setVisibility(View.GONE);
            }
            // The position is looked up with indexOfChild at click time instead of being captured
            // here, so it stays correct after rows are swapped.
            itemView.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    adapter.onItemClick(CollapseList.this, CollapseList.this.indexOfChild(v));
                }
            });
            removeView(view);
        }
    };

    public CollapseList(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public CollapseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    /**
     * setAdapter empties and collapses the list but adds no rows. Nothing appears until the new
     * adapter calls notifyDataSetChanged. Unregistering first stops the old adapter from driving
     * this view.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterObserver(this.adapterObserver);
        }

        removeAllViews();
        this.status = Status.Collapse;
        this.adapter = adapter;
        if (adapter != null) {
            this.adapter.registerAdapterObserver(this.adapterObserver);
        }
    }

    /**
     * Appends the built rows in adapter order and then the switch, so child indexes 0 to count-1
     * are always the rows that toggleStatus and onItemChanged address.
     */
    private void populateItems() {
        if (this.adapter == null) {
            return;
        }

        // For example, 8 items with a collapse count of 3 create the switch, while 3 items with a
        // collapse count of 3 do not.
        if (this.adapter.getCount() > this.adapter.getCollapseCount()) {
            if (this.switchView == null) {
                this.switchView = this.createSwitch();
            }
            this.switchView.setVisibility(View.VISIBLE);
        }

        // For example, getCount 8 and getExpandCount 5 build rows 0 to 4; with status Collapse and
        // getCollapseCount 3, rows 3 and 4 are set GONE.
        int count = Math.min(this.adapter.getCount(), this.adapter.getExpandCount());
        for (int i = 0; i < count; i++) {
            View itemView = this.adapter.getItemView(i, this);
            addView(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    adapter.onItemClick(CollapseList.this, CollapseList.this.indexOfChild(v));
                }
            });

            if (this.status == Status.Collapse) {
                if (i >= this.adapter.getCollapseCount()) {
                    itemView.setVisibility(View.GONE);
                }
            }
        }

        // The switch goes last so that it never takes a row index.
        if (this.switchView != null) {
            addView(this.switchView);
        }
    }

    /**
     * The switch's init sets plain ViewGroup.LayoutParams, which are not
     * LinearLayout.LayoutParams. The else branch therefore builds wrap-content LinearLayout
     * params, which can hold the top and bottom margins.
     */
    private CollapseListSwitch createSwitch() {
        CollapseListSwitch collapseListSwitch = new CollapseListSwitch(getContext());
        LayoutParams layoutParams;

        if (collapseListSwitch.getLayoutParams() instanceof LayoutParams) {
            layoutParams = (LayoutParams) collapseListSwitch.getLayoutParams();
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.provider_12dp);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.provider_15dp);
        collapseListSwitch.setLayoutParams(layoutParams);

        collapseListSwitch.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                toggleStatus();
            }
        });

        return collapseListSwitch;
    }

    /**
     * toggleStatus does nothing until a switch exists, which means until some rebuild had more
     * items than getCollapseCount. It indexes children with the counts the adapter reports now, so
     * those counts should match the last rebuild.
     */
    private void toggleStatus() {
        if (this.switchView == null) {
            return;
        }

        // Expanding reveals every built row, up to min(getCount, getExpandCount).
        if (this.status == Status.Collapse) {
            int count = Math.min(this.adapter.getCount(), this.adapter.getExpandCount());
            for (int i = 0; i < count; i++) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
            this.status = Status.Expand;
        } else {
            int count = Math.min(this.adapter.getCount(), this.adapter.getExpandCount());
            for (int i = 0; i < count; i++) {
                if (i < this.adapter.getCollapseCount()) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    getChildAt(i).setVisibility(View.GONE);
                }
            }
            this.status = Status.Collapse;
        }
        // The switch label and selected state follow the new status before the adapter is told
        // about it.
        this.switchView.setExpanded(this.status == Status.Expand);

        this.adapter.onSwitchChanged(this.switchView, this.status);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Switch row holding a single text label. The label reads one of two strings, and the expanded
     * flag is mirrored as the view's selected state.
     */
    static class CollapseListSwitch extends LinearLayout {
        private TextView text;
        private boolean expanded;

        public CollapseListSwitch(Context context) {
            this(context, null);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public CollapseListSwitch(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CollapseListSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // Inflating with this view as the root attaches the layout's children directly to the
            // switch.
            inflate(getContext(), R.layout.soda_collapse_list_switch, this);
            text = (TextView) findViewById(R.id.soda_collapse_list_switch_text);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The switch starts in the collapsed form, matching the list's initial Collapse
            // status.
            this.setExpanded(false);
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
            updateViewState();
        }

        private void updateViewState() {
            if (this.expanded) {
                this.setText(R.string.soda_collapse_list_switch_text_on);
            } else {
                this.setText(R.string.soda_collapse_list_switch_text_off);
            }

            this.setSelected(this.expanded);
        }

        private void setText(int textId) {
            this.text.setText(textId);
        }
    }

    public enum Status {
        Collapse,
        Expand;

        Status() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Subclasses supply three counts and the row views. getExpandCount caps how many rows are
     * built, and getCollapseCount says how many stay visible while collapsed. Changes reach the
     * list only through notifyDataSetChanged or notifyItemChanged.
     */
    public static abstract class Adapter {
        public Adapter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public abstract int getExpandCount();

        public abstract int getCollapseCount();

        public abstract int getCount();

        public abstract View getItemView(int position, ViewGroup parent);

        /**
         * No-op by default. The position passed is the clicked row's current child index in the
         * list.
         */
        public void onItemClick(ViewGroup parent, int position) {
        }

        /**
         * No-op by default. It is called after each toggle with the switch view and the new
         * status.
         */
        public void onSwitchChanged(View switcher, Status status) {
        }

        /**
         * Each adapter owns its own observable, and the list registers its single observer here.
         */
        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        protected void registerAdapterObserver(AdapterObserver observer) {
            mObservable.registerObserver(observer);
        }

        protected void unregisterAdapterObserver(AdapterObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            mObservable.notifyItemChanged(position);
        }
    }

    /**
     * Uses the mObservers list and the register and unregister methods inherited from
     * android.database.Observable.
     */
    static class AdapterDataObservable extends Observable<AdapterObserver> {
        AdapterDataObservable() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void notifyChanged() {
            // Observers are walked from last to first, so an observer that unregisters itself
            // inside its callback does not shift the ones still to be visited.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyItemChanged(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemChanged(position);
            }
        }
    }

    /**
     * Both callbacks are no-ops by default, so a subclass overrides only what it needs.
     */
    static abstract class AdapterObserver {
        AdapterObserver() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        void onChanged() {
        }

        void onItemChanged(int position) {
        }
    }
}
