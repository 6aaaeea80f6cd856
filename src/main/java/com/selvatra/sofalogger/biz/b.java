package com.selvatra.sofalogger.biz;

/**
 * The sofa log sink under its short names, as the app's logging adapter calls it: a is error,
 * b warn, c info, d debug, each with the logger's name, the message and its values or throwable.
 * Every {@link Logger} is one.
 */
public interface b {

    void a(String name, String message, Throwable t);

    void a(String name, String message, Object... args);

    void b(String name, String message, Object... args);

    void b(String name, String message, Throwable t);

    void c(String name, String message, Object... args);

    void d(String name, String message, Object... args);
}
