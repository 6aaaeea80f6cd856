/*
 * Immutable singly linked list where prepend returns a new node that shares the existing list as
 * its tail, and iteration walks from head to tail. Emptiness is judged by a null head, so the
 * shared EMPTY instance ends lists built with of, and a null element stored anywhere also stops
 * iteration there.
 */
package com.didi.map.config;

import java.util.Iterator;

public final class ConsList<T> implements Iterable<T> {
    private static ConsList EMPTY = new ConsList();
    private final T head;
    private final ConsList<T> tail;

    /**
     * Walks nodes until one with a null head; remove always throws.
     */
    private static class ConsIterator<U> implements Iterator<U> {
        private ConsList<U> current;

        public ConsIterator(ConsList<U> current) {
            this.current = current;
        }

        @Override
        public boolean hasNext() {
            return !this.current.isEmpty();
        }

        @Override
        public U next() {
            U ret = this.current.head();
            this.current = this.current.tail();
            return ret;
        }

        @Override
        public void remove() {
            throw new RuntimeException("not supported");
        }
    }

    public ConsList() {
        this(null, null);
    }

    public ConsList(T head, ConsList<T> tail) {
        this.head = head;
        this.tail = tail;
    }

    public static <T> ConsList<T> of(T value) {
        return new ConsList<>(value, ConsList.empty());
    }

    public ConsList<T> prepend(T value) {
        return new ConsList<>(value, this);
    }

    public static <S> ConsList<S> empty() {
        return EMPTY;
    }

    public T head() {
        return this.head;
    }

    public ConsList<T> tail() {
        return this.tail;
    }

    @Override
    public Iterator<T> iterator() {
        return new ConsIterator<>(this);
    }

    public boolean isEmpty() {
        // A node holding a null value counts as empty, the same as EMPTY.
        return this.head == null;
    }
}
