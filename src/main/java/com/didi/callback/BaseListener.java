package com.didi.callback;

import com.didi.hotpatch.Hack;

/**
 * Base for listeners; it adds nothing beyond the Tagged marker.
 */
public abstract class BaseListener implements Tagged {
    public BaseListener() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
