/*
 * Unlike the other adapters, this one is bound to one RiderApplicationLifeCycle instance and
 * forwards every trace key and value to that object's trace method.
 */
package com.didi.rider.app.application;

import com.didi.app.nova.skeleton.Skeleton;

final class RiderApplicationLifeCycleLambda3 implements Skeleton.Tracer {
    private final RiderApplicationLifeCycle target;

    RiderApplicationLifeCycleLambda3(RiderApplicationLifeCycle target) {
        this.target = target;
    }

    @Override
    public void trace(String key, String value) {
        target.trace(key, value);
    }
}
