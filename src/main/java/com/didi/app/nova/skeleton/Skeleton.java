package com.didi.app.nova.skeleton;

import com.didi.app.nova.skeleton.tools.SkeletonLog;

/**
 * Entry of the skeleton framework: its debug trace switch.
 */
public final class Skeleton {
    private Skeleton() {
    }

    /**
     * Receives the framework's debug lines when tracing is on.
     */
    public interface Tracer {
        void trace(String key, String value);
    }

    /**
     * A null tracer turns tracing off.
     */
    public static void setTracer(Tracer tracer) {
        SkeletonLog.tracer = tracer;
        // The flag follows the tracer: on for any non-null tracer, off for null.
        SkeletonLog.enabled = tracer != null;
    }
}
