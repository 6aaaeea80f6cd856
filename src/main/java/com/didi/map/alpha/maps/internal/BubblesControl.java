/*
 * Each add goes through the delegate, which hands out the id. The id is recorded here so that
 * clearBubbles can remove every bubble this control added. A group is built from the ids of one
 * batch add.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.BubbleGroup;
import com.didi.map.outer.model.BubbleOptions;

import java.util.ArrayList;
import java.util.List;

/** Adds bubbles to the map one at a time or as a group, keeping the ids it gave out. */
public class BubblesControl {
    private final BubblesDelegate delegate;
    private final List<Integer> ids = new ArrayList<>();

    public BubblesControl(BubblesDelegate delegate) {
        this.delegate = delegate;
    }

    public synchronized int addBubble(BubbleOptions options) {
        int id = delegate.addBubble(options);
        ids.add(id);
        return id;
    }

    /**
     * Only each single add is locked, so adds from another thread can fall between the bubbles of
     * one batch.
     */
    public List<Integer> addBubbles(List<BubbleOptions> options) {
        List<Integer> added = new ArrayList<>();
        for (BubbleOptions o : options) {
            added.add(addBubble(o));
        }
        return added;
    }

    public BubbleGroup addBubbleGroup(List<BubbleOptions> options) {
        return new BubbleGroup(this, addBubbles(options));
    }

    public synchronized boolean removeBubble(int id) {
        // The id leaves the list even when the delegate answers false because it no longer had
        // that bubble.
        ids.remove(Integer.valueOf(id));
        return delegate.removeBubble(id);
    }

    public synchronized void clearBubbles() {
        // The loop walks a copy because removeBubble takes ids out of the list during the loop.
        // Walking ids itself would throw ConcurrentModificationException.
        for (Integer id : new ArrayList<>(ids)) {
            removeBubble(id);
        }
    }

    public synchronized List<Integer> getBubbleIds() {
        return new ArrayList<>(ids);
    }

    public void destroy() {
        clearBubbles();
    }
}
