package com.didi.callback;

import android.content.Context;

import com.didi.hotpatch.Hack;

/**
 * Base for listeners found by tag: each starts its job and answers the callback with JSON.
 */
public abstract class BaseListener implements Tagged {
    public BaseListener() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public abstract void start(Context applicationContext, JsonCallback listener);
}
