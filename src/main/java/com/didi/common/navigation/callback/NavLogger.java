package com.didi.common.navigation.callback;

/**
 * 导航日志接口
 */
public interface NavLogger {
    /**
     * 输出日志
     */
    void log(int loglevel, String log);
}
