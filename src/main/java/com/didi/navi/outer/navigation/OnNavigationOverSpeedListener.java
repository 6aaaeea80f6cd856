/*
 * Callback interface for over-speed events. Each event is a NavigationOverSpeedInfo carrying a
 * type, a limit speed and the current speed.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;

public interface OnNavigationOverSpeedListener
{
    public void OverSpeed(NavigationOverSpeedInfo info);

    public static class NavigationOverSpeedInfo
    {
        public final static int sVoiceElectronic = 0, sVoiceRoute = 1, sVoiceDengDeng = 2;
        public int type;
        public int limitSpeed;
        public float currentSpeed;

        public NavigationOverSpeedInfo()
        {
            // type starts at -1, outside the constants 0, 1 and 2, so an unset type is
            // recognizable.
            type = -1;
            limitSpeed = 0;
            currentSpeed = 0;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
