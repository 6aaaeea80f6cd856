/*
 * Holds the most recent elements, up to limit (20 by default), in insertion order; every method
 * locks the instance.
 */
package com.didi.hawaii.utils;

import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class BoundedQueue<T> {

    private int capacity = 20;
    private int size = 0;
    private int limit = capacity;
    private Queue<T> queue = new LinkedList<T>();

    public BoundedQueue() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public BoundedQueue(final int limit) {
        this();
        this.limit = limit;
    }

    public synchronized ArrayList<T> snapshot() {
        return new ArrayList<T>(queue);
    }

    /**
     * Once full, the oldest element is dropped before the new one is added. With a limit of 0 or
     * less, the queue still holds one element.
     */
    public synchronized void push(final T latlng) {
        if (size >= limit) {
            queue.poll();
            queue.offer(latlng);
        } else {
            queue.offer(latlng);
            size++;
        }
    }
}
