package com.didichuxing.tracklib.processing;

/**
 * 风险行为追踪者
 *
 */
public interface RiskTracker<T> {
    /**
     * 接收数据
     *
     */
    void onData(T data);

    /**
     * 是否可用
     *
     */
    boolean isEnabled();

    /**
     * 设置任务调度器
     *
     */
    void setScheduler(Scheduler scheduler);

    /**
     * 最大缓存批处理数
     *
     */
    int getBatchSize();

    /**
     * 刷出缓存中的待处理数据
     */
    void flush();
}
