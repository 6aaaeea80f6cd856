package com.selvatra.sofalogger.biz;

/**
 * One sofa log sink. Each call names its report type (the logger's name), a tag or message, and
 * the values that go with it.
 */
public interface Logger {

    /**
     * The throwable variants take a throwable instead of values, and sinks print its stack trace.
     */
    void errorThrowable(String reportType, String tag, Throwable te);

    void error(String reportType, String tag, Object... jsonBlockObj);

    void warn(String reportType, String tag, Object... jsonBlockObj);

    void info(String reportType, String tag, Object... jsonBlockObj);

    void warnThrowable(String reportType, String tag, Throwable te);

    void debug(String reportType, String tag, Object... jsonBlockObj);
}
