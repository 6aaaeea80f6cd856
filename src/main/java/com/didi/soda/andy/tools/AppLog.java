/*
 * Wraps android.util.Log so each debug or info message is prefixed with the calling thread's id
 * and the caller's file and line. The caller is found by creating a Throwable and picking one
 * element of its stack trace. The public methods differ only in log level and in which stack index
 * names the caller. buildMessage formats the prefix, and the static enabled flag turns all output
 * off.
 */
package com.didi.soda.andy.tools;

import android.annotation.SuppressLint;
import android.util.Log;

import com.didi.hotpatch.Hack;

/**
 * 标准的{@link Log}封装
 *
 * @see Log
 * <b>目标</b>：不破坏原有方法调用规范前提下，增加方法的自动化定位，方便快速定位当前调用在那哪个文件的哪一行。
 * <b>结果</b>：向logcat输出的定位内容为：“(文件:行数):” 以及当前线程id
 *
 */
@SuppressLint("Log")
public final class AppLog {

    static volatile long startTime = System.currentTimeMillis();

    static volatile int counter = 0;

    /**
     * When false, the logging methods write nothing and locate returns its message unchanged.
     */
    public static boolean enabled = true;

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Depth 2 skips debugAt (index 0) and this method (index 1), so the logged location is the
     * code that called debug.
     */
    public static void debug(String tag, CharSequence message) {
        debugAt(tag, message, 2);
    }

    public static void debugFormat(String tag, CharSequence message, Object... args) {
        // The message is formatted before enabled is checked, so the formatting cost is paid even
        // when logging is off.
        debugAt(tag, String.format(message.toString(), args), 2);
    }

    /**
     * stackTraceDepth indexes the trace taken inside this method, where 0 is debugAt itself; a
     * depth past the end of the trace throws ArrayIndexOutOfBoundsException.
     */
    public static void debugAt(String name, CharSequence message, int stackTraceDepth) {
        if (enabled) {
            final Throwable throwable = new Throwable();
            final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            final StackTraceElement stackTraceElement = stackTraceElements[stackTraceDepth];
            Log.d(name, buildMessage(message, stackTraceElement));
        }
    }

    public static void infoAt(String name, CharSequence message, int stackTraceDepth) {
        if (enabled) {
            final Throwable throwable = new Throwable();
            final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            final StackTraceElement stackTraceElement = stackTraceElements[stackTraceDepth];
            Log.i(name, buildMessage(message, stackTraceElement));
        }
    }

    public static void info(String tag, CharSequence message) {
        infoAt(tag, message, 2);
    }


    public static void debugWithThrowable(String tag, CharSequence message, Throwable throwable) {
        if (enabled) {
            Throwable th   = new Throwable();
            StackTraceElement[] stackTraceElements = th.getStackTrace();
            // Index 1 is the direct caller here because the Throwable is created in this method,
            // not in a wrapper.
            final StackTraceElement stackTraceElement = stackTraceElements[1];
            Log.d(tag, buildTaggedMessage(tag, message, stackTraceElement), throwable);
        }
    }

    public static String locate(String message) {
        if (enabled) {
            final Throwable throwable = new Throwable();
            final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            final StackTraceElement stackTraceElement = stackTraceElements[1];
            return buildMessage(message, stackTraceElement);
        } else {
            return message;
        }
    }

    /**
     * Produces, for example, "[12](Foo.java:30):hello". A negative line number gives
     * "(Foo.java):", and native or file-less frames give "(Native Method)" or "(Unknown Source)"
     * with no colon before the message.
     */
    private static String buildMessage(CharSequence message, StackTraceElement stackTraceElement) {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(Thread.currentThread().getId()).append(']');
        if (stackTraceElement.isNativeMethod()) {
            sb.append("(Native Method)");
        } else {
            String fName = stackTraceElement.getFileName();
            if (fName == null) {
                sb.append("(Unknown Source)");
            } else {
                int line = stackTraceElement.getLineNumber();
                sb.append('(')
                        .append(fName);
                if (line >= 0) {
                    sb.append(':')
                            .append(line);
                }
                sb.append("):");
            }
        }
        sb.append(message);
        return sb.toString();
    }

    /**
     * Puts the bracketed tag in front, for example "[Net][12](Foo.java:30):hello".
     */
    private static String buildTaggedMessage(String tag, CharSequence message, StackTraceElement stackTraceElement) {
        return "[" + tag + "]" + buildMessage(message, stackTraceElement);
    }
}
