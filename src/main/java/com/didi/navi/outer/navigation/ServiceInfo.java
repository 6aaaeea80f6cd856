/*
 * Describes one roadside service to display, typed by an int code and located by coordinates that
 * stay 0 until set.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;

/**
 * 将要显示的路面服务信息
 *
 */
public class ServiceInfo {
    public int serviceType; // 将要显示的路面服务类型
    public String name;
    public double latitude = 0; // 所在点纬度
    public double longitude = 0; // 所在点经度

    public ServiceInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
