package com.didi.security.wireless.adapter;

import com.didi.hotpatch.Hack;

public final class R {
    public static final class string {
        public static final int omegasdk_name = 2131231393;

        public string() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
