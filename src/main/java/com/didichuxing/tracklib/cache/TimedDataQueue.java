/*
 * Time-windowed buffer of timestamped items backed by a ConcurrentLinkedQueue. offer appends an
 * accepted item, prunes old entries through Utils.removeExpired with maxAge, and records the item
 * as latest. An optional minimum interval thins the input by rejecting items that arrive too soon
 * after latest. snapshot copies the contents, and drainAll removes them.
 */
package com.didichuxing.tracklib.cache;

import com.didichuxing.tracklib.model.Expirable;
import com.didichuxing.tracklib.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TimedDataQueue<T extends Expirable> {
    private Queue<T> items;
    private long maxAge;
    private T latest;
    private long minInterval = 0;

    public TimedDataQueue(long ms) {
        items = new ConcurrentLinkedQueue<>();
        maxAge = ms;
    }

    public void offer(T item) {
        if (item == null) {
            return;
        }
        if (isAcceptable(item)) {
            items.add(item);
            Utils.removeExpired(items, maxAge);
            // latest moves only on accepted items, and clear does not reset it, so the interval
            // check still applies to the first offer after clearing.
            latest = item;
        }
    }

    /**
     * Rejects only items whose timestamp is between 0 and minInterval - 1 after latest. For
     * example, with minInterval 20 and latest at 1000, 1015 is rejected, 1020 is accepted, and an
     * earlier 990 is accepted because its diff is negative. A minInterval of 0 accepts every item.
     */
    private boolean isAcceptable(T item) {
        boolean accept = true;
        if (minInterval > 0 && latest != null) {
            long diff = item.getTimeStamp() - latest.getTimeStamp();
            if (diff >= 0 && diff < minInterval) {
                accept = false;
            }
        }
        return accept;
    }

    public List<T> snapshot() {
        return new ArrayList<>(items);
    }

    /**
     * Polls until the queue reports empty, so items offered concurrently during the drain can end
     * up in the result.
     */
    public List<T> drainAll() {
        List<T> l = new LinkedList<>();
        while (true) {
            T t = items.poll();
            if (t == null) {
                break;
            }
            l.add(t);
        }
        return l;
    }

    public void clear() {
        items.clear();
    }

    public long getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T peek() {
        return items.peek();
    }

    public void setMinInterval(long interval) {
        this.minInterval = interval;
    }

    public T getLatest() {
        return latest;
    }
}
