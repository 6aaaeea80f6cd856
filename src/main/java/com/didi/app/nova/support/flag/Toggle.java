/*
 * Mutable on/off flag that starts off; enable and disable set it, and isEnabled reads it.
 */
package com.didi.app.nova.support.flag;

import com.didi.hotpatch.Hack;

public class Toggle {
    /**
     * Protected, so subclasses can read or set the flag directly.
     */
    protected boolean enabled;

    public Toggle() {
        enabled = false;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
