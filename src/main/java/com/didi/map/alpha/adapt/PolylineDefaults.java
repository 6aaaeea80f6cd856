/*
 * Holds class-wide polyline defaults as public static fields that any code can change at run time:
 * an enabled flag, an alpha, a ratio and a color.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Color;

import com.didi.hotpatch.Hack;
import com.didi.map.config.BaseConfig;

public class PolylineDefaults extends BaseConfig
{
    public static boolean defaultEnabled = true;
    public static float defaultAlpha = 0.75f;
    public static float defaultRatio = 0.7f;
    /**
     * Built with Color.argb, so 230 is the alpha and red, green and blue are each 0xf3.
     */
    public static int defaultColor = Color.argb(230, 0xf3, 0xf3, 0xf3);

    static
    {
        if (Boolean.FALSE)
        {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable e)
            {
            }
        }
    }
}
