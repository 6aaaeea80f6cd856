/*
 * Enumerates three push channels, each holding a fixed lowercase name that getName returns; the
 * Getui and Xiaomi receivers pass that name to PushCenter when dispatching messages.
 */
package com.didi.push;

import com.didi.hotpatch.Hack;

public enum  DPushType {

    GEITUI_PUSH("geitui"),

    TENCENT_PUSH("tencent"),

    XIAO_MI_PUSH("xiao_mi");

    private String mName;

    DPushType(String name) {
        mName = name;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public String getName() {
        return mName;
    }
}
