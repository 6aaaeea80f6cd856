package com.didichuxing.toggle;

import com.didi.hotpatch.Hack;

public final class R {

    public static final class string {
        /**
         * The name of this app.
         */
        public static final int app_name=0x7f0801d0;
        public static final int omegasdk_name=0x7f0802a1;

        public string() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
