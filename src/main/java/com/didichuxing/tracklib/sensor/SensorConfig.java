/*
 * Tunable thresholds and sizes for sensor burst detection, with defaults. Public fields can be
 * changed by any caller; the others only within the sensor package. shortWindowSize is computed
 * once from windowSize, as 150 - 1 = 149, so changing windowSize afterwards leaves it unchanged.
 */
package com.didichuxing.tracklib.sensor;

public class SensorConfig {
    /**
     * 一个加速度阈值,可以根据返回的数据微调
     */
    public float accThreshold = 4;
    /**
     * 开启检测的加速度超过阈值的个数
     */
    public int countThreshold = 2;
    /**
     * 窗口开启所需的最小合加速度
     */
    public float startResultant = 1;
    public float lowRatio = 0.2f;
    /**
     * 如果长窗口内所有数据的平均值不大于该值,则认为可以结束本次检测
     */
    public float avgLimit = 0.5f;

    /**
     * 方差阈值
     */
    float varianceThreshold = 0.5f;
    /**
     * 短窗窗口大小
     */
    int windowSize = 150;
    /**
     * 缓存数据时长
     */
    long maxDuration = 11000;
    /**
     * 头部缓存队列大小
     */
    int shortWindowSize = windowSize - 1;
    /**
     * 长窗口大小
     */
    int reserveSize = 20;
    /**
     * 检测所需的最小数据量
     */
    int minTotalSize = 200;

}
