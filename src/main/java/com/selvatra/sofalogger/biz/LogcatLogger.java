/*
 * Sends each sofa log call straight to logcat, using the report type as the logcat tag. The
 * value-carrying methods build their message with FileLogger.join, so logcat lines and file lines
 * read the same. The throwable methods pass the tag as the message and let Log append the stack
 * trace.
 */
package com.selvatra.sofalogger.biz;

import android.util.Log;

/**
 * Writes each call to logcat under its report type.
 */
public class LogcatLogger implements Logger {

    @Override
    public void errorThrowable(String reportType, String tag, Throwable te) {
        Log.e(reportType, tag, te);
    }

    @Override
    public void error(String reportType, String tag, Object... jsonBlockObj) {
        Log.e(reportType, FileLogger.join(tag, jsonBlockObj));
    }

    @Override
    public void warn(String reportType, String tag, Object... jsonBlockObj) {
        Log.w(reportType, FileLogger.join(tag, jsonBlockObj));
    }

    @Override
    public void info(String reportType, String tag, Object... jsonBlockObj) {
        Log.i(reportType, FileLogger.join(tag, jsonBlockObj));
    }

    @Override
    public void warnThrowable(String reportType, String tag, Throwable te) {
        Log.w(reportType, tag, te);
    }

    @Override
    public void debug(String reportType, String tag, Object... jsonBlockObj) {
        Log.d(reportType, FileLogger.join(tag, jsonBlockObj));
    }
}
