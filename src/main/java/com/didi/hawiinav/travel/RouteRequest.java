/*
 * Holds a route request's plan parameters and builds a request URL. A non-null URL is returned
 * unchanged, and when HostConstant.ISENCRYPT is false the input is returned as well. Otherwise the
 * code signs a string made of a GET line, the route server host, the URL and the User-Agent,
 * stores the result in the inherited signature field, and returns a fixed query string.
 */
package com.didi.hawiinav.travel;

import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.hawiinav.outer.json.NavigationPlanParamWrapperJson;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.constant.HostConstant;
import com.didi.map.travel.BaseRouteRequest;

public class RouteRequest extends BaseRouteRequest {
    public NavigationPlanParamWrapperJson routeData;

    public RouteRequest() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public String buildSignedRouteUrl(String url) {

        if(url != null)
            return url;

        if(!HostConstant.ISENCRYPT) {
            return url;
        }


        signature = lsleskeiskm.zcmsdlfljwpkssd(new StringBuffer().append("GET\n")
                .append(HostConstant.getROUTE_SERVER()).append("\n")
                .append(url).append("\n")
                .append("User-Agent\uff1a").append(MapUtil.getUserAgent()).append("\n")
                .toString().getBytes());
        return "?token=YOUR_TOKEN&q=test&strategy=2&fm=1";
    }
}
