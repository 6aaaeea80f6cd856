/*
 * Base for trackers that each watch one RiskType. Subclasses reschedule themselves as a Runnable
 * through the injected Scheduler and push findings to the ResultListener. Scheduling, posting and
 * cancelling are silently skipped until setScheduler supplies a non-null scheduler, and reports
 * are dropped when the listener is null. Equality and hash code depend only on getRiskType(), so
 * two trackers of the same type count as duplicates in hash-based collections.
 */
package com.didichuxing.tracklib.processing;

import com.didi.hotpatch.Hack;
import com.didichuxing.tracklib.RiskBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险行为追踪者基类
 *
 */
public abstract class BaseRiskTracker<T> implements RiskTracker<T>, Runnable {
    /**
     * 任务调度器
     */
    protected Scheduler scheduler;
    /**
     * 风险行为监听器
     */
    private ResultListener<T> listener;
    /**
     * Only setPaused changes this flag, and isEnabled returns its inverse, so a new tracker starts
     * enabled.
     */
    private boolean paused = false;

    public BaseRiskTracker(ResultListener<T> listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    public void run() {

    }

    protected void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isEnabled() {
        return !paused;
    }

    @Override
    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public int hashCode() {
        return getRiskType().hashCode();
    }

    protected abstract RiskType getRiskType();

    /**
     * Posts this tracker itself, so its run() executes after the delay.
     */
    protected void scheduleAfter(long delayMillis) {
        if (scheduler != null) {
            scheduler.post(this, delayMillis);
        }
    }

    protected void post(Runnable r) {
        if (scheduler != null) {
            // Passes -1 as the delay instead of a real duration; the Scheduler decides what that
            // value means.
            scheduler.post(r, -1);
        }
    }

    protected void cancelTask() {
        if (scheduler != null) {
            scheduler.cancel();
        }
    }

    protected void report(RiskBehavior behavior, List<T> data) {
        if (listener != null) {
            listener.onResult(behavior, data, getLimit());
        }
    }

    /**
     * Every report carries -1 unless a subclass overrides this method.
     */
    protected int getLimit() {
        return -1;
    }

    /**
     * 结果为空
     */
    protected void reportEmpty() {
        // Sends a null behavior with a fresh empty list, so listeners must accept a null behavior.
        report(null, new ArrayList<T>());
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof BaseRiskTracker
                && ((BaseRiskTracker) o).getRiskType().equals(getRiskType());
    }
}
