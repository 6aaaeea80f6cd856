package com.didichuxing.tracklib.processing;

/**
 * A delay of -1 is used for immediate posting by BaseRiskTracker.post.
 */
public interface Scheduler {
    /**
     * 任务调度
     *
     * @param task        目标任务
     * @param delayMillis 延迟时间(毫秒)
     */
    void post(Runnable task, long delayMillis);

    /**
     * 取消任务
     *
     */
    void cancel();
}
