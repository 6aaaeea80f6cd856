package com.didi.hawiinav.guidance;

/**
 * How pass points are passed during guidance, for every engine of the process: AUTO (the engine
 * passes them), MANUAL (the app confirms each) or IDLE (guidance stopped).
 */
public final class NavMode {
    public static final int AUTO = 0;
    public static final int MANUAL = 1;
    public static final int IDLE = 2;

    /**
     * Volatile, so a mode set on one thread is seen by engines on others; only plain reads and
     * writes are made.
     */
    public static volatile int mode = AUTO;

    private NavMode() {
    }
}
