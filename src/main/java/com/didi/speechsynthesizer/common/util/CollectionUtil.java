/*
 * Null-tolerant emptiness test: true only for a non-null collection with at least one element.
 */
package com.didi.speechsynthesizer.common.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
