package com.didi.app.nova.support.view.recyclerview.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One section of a list's items; each change is reported so the list can redraw.
 */
public abstract class ListDataManager<T> {
    /**
     * Subclasses may change items directly but must then call onChanged.
     */
    protected final List<T> items = new ArrayList<>();

    /**
     * Called after each change with the range that changed (in this section's positions).
     */
    protected abstract void onChanged(int start, int count);

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public List<T> getAll() {
        // A copy; changing it leaves the section alone.
        return new ArrayList<>(items);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public void add(T item) {
        items.add(item);
        onChanged(items.size() - 1, 1);
    }

    /**
     * Inserts at the index; an index past the end appends.
     */
    public void add(int index, T item) {
        // Clamped: with 4 items, index 10 inserts at 4 and -3 inserts at 0.
        int at = Math.max(0, Math.min(index, items.size()));
        items.add(at, item);
        onChanged(at, 1);
    }

    public void addAll(Collection<? extends T> list) {
        // Nothing is reported for null or empty input.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        onChanged(start, list.size());
    }

    /**
     * Replaces the item at the index; an index past the end appends.
     */
    public void set(int index, T item) {
        // A negative index also appends.
        if (index >= 0 && index < items.size()) {
            items.set(index, item);
            onChanged(index, 1);
        } else {
            add(item);
        }
    }

    /**
     * The same as {@link #set(int, Object)}.
     */
    public void update(int index, T item) {
        set(index, item);
    }

    public T remove(int index) {
        // An index out of range throws here, before any change is reported.
        T removed = items.remove(index);
        onChanged(index, 1);
        return removed;
    }

    public boolean remove(T item) {
        // Uses equals and removes only the first match.
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    public void setData(List<T> list) {
        // Copies the list, so later changes to it are not seen.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        onChanged(0, items.size());
    }

    public void clear() {
        int count = items.size();
        items.clear();
        // Reports the count even when it is 0.
        onChanged(0, count);
    }
}
