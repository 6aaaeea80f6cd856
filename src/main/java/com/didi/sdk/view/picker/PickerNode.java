package com.didi.sdk.view.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a tree picker with the entries the next column offers while it is selected.
 */
public class PickerNode<T extends PickerItem> {

    public final T data;
    public final List<PickerNode<T>> children;

    /**
     * Starts with an empty list that children can be added to after construction.
     */
    public PickerNode(T data) {
        this(data, new ArrayList<PickerNode<T>>());
    }

    public PickerNode(T data, List<PickerNode<T>> children) {
        this.data = data;
        this.children = children;
    }
}
