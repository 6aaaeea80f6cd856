/*
 * Callback that receives log messages as an int level plus text.
 */
package com.didi.navi.outer.navigation;

public interface LogListener {
    void onLog(int level, String log);
}
