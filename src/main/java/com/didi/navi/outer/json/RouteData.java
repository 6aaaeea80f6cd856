/*
 * Mutable holder for one route result: raw route bytes plus extra bytes, display nodes and segment
 * attributes. Its status fields default to enabled, empty text, status 0 and not finished.
 */
package com.didi.navi.outer.json;

import com.didi.hotpatch.Hack;
import com.didi.navi.core.model.route.RouteNode;
import com.didi.navi.core.model.route.RouteSegment;

import java.util.List;

public class RouteData {
    public byte[] rawData = null;//路线数据
    public byte[] rawExtra = null;
    public List<RouteNode> nodes;//路线数据展示点串
    public List<RouteSegment> segments;//路线数据中某段道路对应的属性
    public boolean enabled = true;
    public String text = "";
    public int status = 0;
    public boolean finished = false;

    public RouteData() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
