package com.didi.hawaii.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class StreamUtils {

    /**
     * Closes the stream, if any, and ignores a failure to close it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still reaches the
            // caller.
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with a stream that cannot be closed
        }
    }
}
