/*
 * Receives a tracker's findings: the behavior, its data batch and a limit value.
 */
package com.didichuxing.tracklib.processing;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;

public interface ResultListener<T> {
    void onResult(RiskBehavior behavior, List<T> data, int limit);
}
