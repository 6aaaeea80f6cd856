package com.didi.soda.andy.tools;

import com.didi.hotpatch.Hack;

public final class R {
    public static final class string {
        public static final int app_name = 2131231184;

        public string() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
