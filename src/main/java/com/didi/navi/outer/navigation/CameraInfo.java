/*
 * Mutable description of one camera point on the route: position, type, size, visibility, name and
 * weight. Lists of these reach OnNavigationListener.onShowCamera.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class CameraInfo
{
    public LatLng position;
    public int type;
    public int width;
    public int height;
    public boolean visible;
    public String name;
    public int weight;

    public CameraInfo()
    {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
