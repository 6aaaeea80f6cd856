/*
 * Adapts the DAO's static create-time comparison into a raw Comparator, shared through one
 * stateless instance so sorting code needs no allocation per sort.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.message.MessageMeta;

import java.util.Comparator;

/**
 * Internal: comparator that delegates to {@code compareByCreateTime}.
 */
final class CreateTimeComparator implements Comparator {

    static final Comparator $instance = new CreateTimeComparator();

    private CreateTimeComparator() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments are cast to MessageMeta, so sorting a list holding any other type throws
        // ClassCastException.
        return ObjectBoxMessageDao.compareByCreateTime((MessageMeta) a, (MessageMeta) b);
    }
}
