/*
 * FIFO buffer that keeps only the newest items up to its capacity and evicts the oldest on each
 * insert; drain empties it into a list in insertion order.
 */
package com.didichuxing.tracklib.cache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BoundedQueue<T> {
    private Queue<T> items;
    private int capacity;

    public BoundedQueue(int capacity) {
        items = new LinkedList<>();
        // A non-positive capacity leaves capacity at 0, so add evicts everything first and the
        // queue then holds only the latest item.
        if (capacity > 0) {
            this.capacity = capacity;
        }
    }

    public void add(T t) {
        if (t != null) {
            while (!items.isEmpty() && items.size() >= capacity) {
                items.poll();
            }
            items.add(t);
        }
    }

    public List<T> drain() {
        List<T> l = new ArrayList<>(items.size());
        while (items.peek() != null) {
            l.add(items.poll());
        }
        return l;
    }

    public T peek() {
        return items.peek();
    }

    public void clear() {
        items.clear();
    }
}
