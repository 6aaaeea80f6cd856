/*
 * Builds one wheel per level of the node tree when the views are created, using the depth of
 * whatever data is set at that moment. It keeps the wheels in step with the selection: a change in
 * one wheel refills every wheel to its right from the chosen node's children. Reading the choice
 * walks the same tree by each wheel's selected index and stops at the first level with no entries.
 * Style turns each entry's text into the label the wheel shows.
 */
package com.didi.sdk.view.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.sdk.view.BottomDialogFragment;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom dialog that picks one path through a tree of entries: a wheel a level, each wheel
 * offering the children of the entry selected in the wheel before it. Subclasses give the layout,
 * put {@link #pickerView} into it and call {@link #notifySelected()} when the user confirms.
 */
public abstract class PickerBaseTree<T extends PickerItem> extends BottomDialogFragment {

    /** Told the chosen entries, one a column, and their indexes when the user confirms. */
    public interface OnPickerListener<T> {
        void onItemSelected(List<T> items, int[] indexes);
    }

    protected View rootView;
    protected LinearLayout pickerView;

    private final List<Wheel> wheels = new ArrayList<Wheel>();
    private List<PickerNode<T>> data = new ArrayList<PickerNode<T>>();
    /**
     * A default Style has no weights, suffixes or padding, so every column gets weight 1 and shows
     * its entries unchanged.
     */
    private Style style = new Style.Builder().build();
    private OnPickerListener<T> listener;

    protected abstract int getLayoutId();

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    public void setPickerData(List<PickerNode<T>> data) {
        this.data = data;
    }

    public void setOnPickerListener(OnPickerListener<T> listener) {
        this.listener = listener;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    @Override
    protected void initViews() {
        // contentView comes from the base dialog; subclasses look up their container in rootView
        // to place pickerView.
        rootView = contentView;
        pickerView = new LinearLayout(getContext());
        pickerView.setOrientation(LinearLayout.HORIZONTAL);
        pickerView.setPadding(0, style.paddingTop, 0, style.paddingBottom);
        // Clears wheels left over from an earlier view creation, so indexes into wheels match the
        // columns of the new pickerView.
        wheels.clear();
        // The column count is fixed here from the data present now; data set later with
        // setPickerData does not change it.
        for (int i = 0, columns = depth(data); i < columns; i++) {
            final int column = i;
            Wheel wheel = new Wheel(getContext());
            wheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener() {
                @Override
                public void onItemChanged(int index) {
                    // Only the columns to the right depend on this one, so only they are refilled
                    // and this wheel keeps its index.
                    fillColumns(column + 1);
                }
            });
            // Width 0 with a weight splits the row's width among the columns by the Style weights.
            pickerView.addView(wheel, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, style.weight(i)));
            wheels.add(wheel);
        }
        fillColumns(0);
    }

    /**
     * Example: two roots, one of which has three children that each have two children, gives depth
     * 3; an empty list gives 0.
     */
    private static <T extends PickerItem> int depth(List<PickerNode<T>> nodes) {
        int depth = 0;
        for (PickerNode<T> node : nodes) {
            depth = Math.max(depth, depth(node.children));
        }
        return nodes.isEmpty() ? 0 : depth + 1;
    }

    /** Refills the wheels from column on, each at its first entry, under the current selection. */
    private void fillColumns(int column) {
        List<PickerNode<T>> nodes = data;
        // Descends through the selection of each earlier column; an empty level ends the walk and
        // leaves nodes empty.
        for (int i = 0; i < column && !nodes.isEmpty(); i++) {
            nodes = nodes.get(wheels.get(i).getSelectedIndex()).children;
        }
        for (int i = column; i < wheels.size(); i++) {
            List<String> texts = new ArrayList<String>();
            for (PickerNode<T> node : nodes) {
                texts.add(style.text(i, node.data.getValue()));
            }
            wheels.get(i).setData(texts);
            // Later columns follow the first entry of this one; once a level is empty, every
            // remaining wheel gets an empty list.
            nodes = nodes.isEmpty() ? Collections.<PickerNode<T>>emptyList() : nodes.get(0).children;
        }
    }

    /** The selected path: one node a column that has entries. */
    private List<PickerNode<T>> selectedNodes() {
        List<PickerNode<T>> path = new ArrayList<PickerNode<T>>();
        List<PickerNode<T>> nodes = data;
        // Stops at the first empty level, so the path can be shorter than the number of wheels
        // when a branch is shallower.
        for (int i = 0; i < wheels.size() && !nodes.isEmpty(); i++) {
            PickerNode<T> node = nodes.get(wheels.get(i).getSelectedIndex());
            path.add(node);
            nodes = node.children;
        }
        return path;
    }

    protected List<T> getSelectedItems() {
        List<T> items = new ArrayList<T>();
        for (PickerNode<T> node : selectedNodes()) {
            items.add(node.data);
        }
        return items;
    }

    protected int[] getSelectedIndexes() {
        // Sized by the path so that items and indexes line up, one for each column that has
        // entries.
        int[] indexes = new int[selectedNodes().size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = wheels.get(i).getSelectedIndex();
        }
        return indexes;
    }

    /** Hands the current choice to the listener. */
    protected void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(getSelectedItems(), getSelectedIndexes());
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * How the columns look: their width weights, a suffix after each column's entries (only after
     * those matching the column's scope pattern, when one is given) and the padding above and
     * below the wheels.
     */
    public static class Style {

        private final int[] weights;
        private final String[] suffixes;
        private final String[] suffixScopes;
        private final int paddingTop;
        private final int paddingBottom;

        private Style(Builder builder) {
            weights = builder.weights;
            suffixes = builder.suffixes;
            suffixScopes = builder.suffixScopes;
            paddingTop = builder.paddingTop;
            paddingBottom = builder.paddingBottom;
        }

        float weight(int column) {
            // Columns past the given weights get a weight of 1.
            return column < weights.length ? weights[column] : 1;
        }

        String text(int column, String value) {
            String suffix = column < suffixes.length ? suffixes[column] : "";
            String scope = column < suffixScopes.length ? suffixScopes[column] : "";
            // Example: with suffixes {"", "h"} and scopes {"", "\\d+"}, in column 1 "9" becomes
            // "9h" but "now" stays as it is, because matches needs the whole value to match;
            // column 0 has no suffix, so its entries stay unchanged.
            if (TextUtils.isEmpty(suffix) || (!TextUtils.isEmpty(scope) && !value.matches(scope))) {
                return value;
            }
            return value + suffix;
        }

        public static class Builder {

            private int[] weights = new int[0];
            private String[] suffixes = new String[0];
            private String[] suffixScopes = new String[0];
            private int paddingTop;
            private int paddingBottom;

            public Builder setWeight(int... weights) {
                this.weights = weights;
                return this;
            }

            public Builder setSuffix(String... suffixes) {
                this.suffixes = suffixes;
                return this;
            }

            public Builder setSuffixScope(String... suffixScopes) {
                this.suffixScopes = suffixScopes;
                return this;
            }

            public Builder setPaddingVertical(int top, int bottom) {
                this.paddingTop = top;
                this.paddingBottom = bottom;
                return this;
            }

            public Style build() {
                return new Style(this);
            }
        }
    }
}
