/*
 * Contract for filters: accept returns whether a given list of samples is kept.
 */
package com.didichuxing.tracklib.processing.recorder;

import java.util.List;

public interface DataFilter<T> {
    boolean accept(List<T> data);
}
