/*
 * Carries what is needed to show one lane-guidance image: a name, text, an icon bitmap and its
 * position and placement index. It is the payload of NavigationListener.onShowLanePicture.
 */
package com.didi.navi.outer.navigation;

import android.graphics.Bitmap;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

/**
 * 将要显示的车道线图片信息
 *
 */
public class LanePicture {
    public String name; // 名称
    public String text; // 内容
    public int index; // icon放置位置索引
    public LatLng position = null; // 坐标
    public Bitmap icon = null; // 图标
    public int distance;

    public LanePicture() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
