/*
 * Rebuilds its buttons from an Adapter on each setAdapter, lays them out two per row, and keeps a
 * single check by sending every button that turns checked through check(id). The checking flag
 * stops the recursion that check's own setChecked calls would start, and the group listener fires
 * once for each check that finds its button.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.RadioButton;

/**
 * Radio buttons in a grid of two columns, made by an {@link Adapter}; one at a time is checked.
 */
public class RadioGridGroup extends GridLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGridGroup parent, RadioButton checked);
    }

    /**
     * Makes the buttons: how many, and what each says.
     */
    public abstract static class Adapter {
        private final Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public abstract int getItemCount();

        protected abstract void bindData(RadioButton button, int position);
    }

    private OnCheckedChangeListener listener;
    private boolean checking;

    public RadioGridGroup(Context context) {
        this(context, null);
    }

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RadioButton button = new RadioButton(getContext());
            // A fresh unique id for each button, since check() and the per-button listener tell
            // buttons apart only by id.
            button.setId(View.generateViewId());
            // bindData runs before the listener below is set, so a check set inside it does not
            // pass through check() or reach the group listener.
            adapter.bindData(button, i);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if (isChecked) {
                        check(view.getId());
                    }
                }
            });
            // Weight 1 on the column spec together with width 0 lets the two columns split the row
            // width equally instead of each fitting its button's text.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            addView(button, lp);
        }
    }

    /**
     * Checks the button of that id and unchecks the others.
     */
    public void check(int id) {
        // Reached again when a setChecked below turns a button on and that button's listener calls
        // check(id); returning here keeps the loop from running inside itself.
        if (checking) {
            return;
        }
        checking = true;
        RadioButton checked = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                boolean isIt = child.getId() == id;
                ((RadioButton) child).setChecked(isIt);
                if (isIt) {
                    checked = (RadioButton) child;
                }
            }
        }
        checking = false;
        // An id that matches no button leaves every button unchecked and notifies nobody.
        if (checked != null && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public RadioButton getCheckedButton() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton && ((RadioButton) child).isChecked()) {
                return (RadioButton) child;
            }
        }
        return null;
    }
}
