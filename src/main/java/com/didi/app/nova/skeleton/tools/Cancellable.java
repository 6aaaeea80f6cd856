/*
 * Single-method contract for work that can be stopped; what cancel does is left to each
 * implementer.
 */
package com.didi.app.nova.skeleton.tools;

public interface Cancellable {
    void cancel();
}
