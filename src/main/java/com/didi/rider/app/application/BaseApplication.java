package com.didi.rider.app.application;

/**
 * This adds nothing of its own, so all behavior comes from the superclass.
 */
public class BaseApplication extends com.a.a.a.b {
}
