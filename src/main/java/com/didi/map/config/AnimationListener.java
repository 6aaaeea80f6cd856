/*
 * Callback interface reporting when an animation starts, finishes or is cancelled.
 */
package com.didi.map.config;

public interface AnimationListener
{

    public abstract void onCancel();

    public abstract void onFinish();

    public abstract void onStart();
}
