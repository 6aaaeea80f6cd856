/*
 * Appends a fixed label drawn on a background span, then a larger space, to the given RainbowText.
 */
package com.didi.rider.util.ui;

import android.app.Application;

import com.didi.rider.util.SizeUtils;
import com.didichuxing.swarm.launcher.service.ContextHolder;

public final class RainbowSample {

    /**
     * One dp in pixels, computed once when the class loads and used to scale the sizes and padding
     * below.
     */
    private static int size = SizeUtils.dp2px(ContextHolder.get(Application.class), 1.0F);

    public static RainbowText decorateText(RainbowText text) {
        text.text(" 极速达 ").size(12 * size)
                .bg(0xFFFF7A45, 0x33FF7A45, 0 * size, 2 * size)
                .insert()
                .text(" ").size(14 * size).insert();
        return text;
    }
}
