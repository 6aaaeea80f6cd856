package com.selvatra.sofalogger.biz;

/**
 * The sofa log sink, as the app's logging adapter calls it: error, warn, info and debug, each with
 * the logger's name, the message and its values or throwable. Every {@link Logger} is one.
 */
public interface b {

    void errorThrowable(String name, String message, Throwable t);

    void error(String name, String message, Object... args);

    void warn(String name, String message, Object... args);

    void warnThrowable(String name, String message, Throwable t);

    void info(String name, String message, Object... args);

    void debug(String name, String message, Object... args);
}
