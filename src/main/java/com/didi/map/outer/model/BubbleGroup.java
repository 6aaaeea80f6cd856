/*
 * Copies the given ids, and getIds returns copies, so outside lists never change the group. remove
 * drops each id through the bubbles control, then clears the list, so a repeated remove makes no
 * calls.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.BubblesControl;

import java.util.ArrayList;
import java.util.List;

/** Bubbles added together; they are removed together. */
public class BubbleGroup {
    private final BubblesControl control;
    private final List<Integer> ids;

    public BubbleGroup(BubblesControl control, List<Integer> ids) {
        this.control = control;
        this.ids = new ArrayList<>(ids);
    }

    public List<Integer> getIds() {
        return new ArrayList<>(ids);
    }

    public void remove() {
        for (Integer id : ids) {
            control.removeBubble(id);
        }
        ids.clear();
    }
}
