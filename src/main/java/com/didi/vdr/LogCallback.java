/*
 * Callback that receives log messages, such as the processor's first-fix snapshot log.
 */
package com.didi.vdr;

public interface LogCallback {
    void onLog(String message);
}
