/*
 * Static helpers that each append one group of "&name=value" query parameters to a caller's
 * StringBuffer for a route request. They keep no state apart from the public parameter-prefix
 * strings, so the caller chooses the order of the parameters. Product ids 20001 and 20002 get a
 * shorter form: src, dst and pass hold bare "x,y" coordinates. Other products get ";;"-separated
 * records that carry a uid, coordinates and an encoded name. Names have every '*' removed before
 * encoding.
 */
package com.didi.hawiinav.outer.json;

import android.graphics.Point;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.VersionUtil;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.RouteParams;
import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.GeoPointUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RouteUrlBuilder {

    public static String cParam = "&c=";

    public static String startParam = "&start=";

    public static String destParam = "&dest=";

    public static String srcParam = "&src=";

    public static String dstParam = "&dst=";

    public static String condParam = "&cond=";

    public static String routeIdParam = "&routeid=";

    static {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Angle and speed are formatted to one decimal place, so angle 12.34 gives "&angle=12.3", and
     * type 1 with speed 8.06 gives "&status=1;;" + statusFlag + ";;8.1".
     */
    public static void appendStatus(StringBuffer buffers, float angle, int type, float speed) {
        DecimalFormat df = new DecimalFormat("0.0");
        buffers.append("&angle=" + df.format(angle));
        buffers.append("&status=" + type + ";;" + NavDebugLog.statusFlag + ";;" + df.format(speed));
    }

    /**
     * cond=0, nohighway=1 and notoll=1 are appended for every product; only the traffic value
     * depends on productId, 0 for 20002 and 1 otherwise.
     */
    public static void appendTrafficOptions(StringBuffer sb, int productId) {
        sb.append(condParam + 0);
        if (productId == 20002) {
            sb.append("&traffic=0");
        } else {
            sb.append("&traffic=1");
        }
        sb.append("&nohighway=1");
        sb.append("&notoll=1");
    }

    /**
     * A positive length, for example 35 with yaw 2, gives "&mt=0&reason=ph&adsorb_len=35&yawp=2".
     * A length of zero or less gives "&mt=2&yawp=-1" and ignores yaw.
     */
    public static void appendYawParams(StringBuffer buffers, int length, int yaw) {
        if (length > 0) {
            buffers.append("&mt=0");
            buffers.append("&reason=ph");
            buffers.append("&adsorb_len=" + length);
            buffers.append("&yawp=" + yaw);
        } else {
            buffers.append("&mt=2");
            buffers.append("&yawp=-1");
        }
    }

    /**
     * startNode must be non-null, and its name must be non-null whenever the name is used, because
     * replaceAll would otherwise throw. A point with x 100 and y 200 becomes "&src=100,200" for
     * products 20001 and 20002, and "&start=1;;uid;;100,200;;;;;;name" for other products.
     */
    public static void appendStartNode(StringBuffer sb, RouteSection startNode, int productId) {
        // products 20001 and 20002 use the src parameter with plain coordinates
        if (productId == 20001 || productId == 20002) {
            if (startNode.point != null) {
                Point p = CoordinateUtils.toPoint(startNode.point);
                sb.append(srcParam + p.x + "," + p.y);
            } else {
                // With no point, a type-2 record is sent that carries only the encoded name; the
                // regex "\\*" matches a literal asterisk.
                sb.append(srcParam + "2;;;;;;" + VersionUtil.encode(startNode.name.replaceAll("\\*", "")));
            }
        }else {
            if (startNode.point != null) {
                Point p = CoordinateUtils.toPoint(startNode.point);
                sb.append(startParam + "1;;" + startNode.uid + ";;" + p.x + "," + p.y + ";;;;;;"
                        + VersionUtil.encode(startNode.name.replaceAll("\\*", "")));
            } else {
                sb.append(startParam + "2;;;;;;" + VersionUtil.encode(startNode.name.replaceAll("\\*", "")));
            }
        }
    }

    /**
     * Nothing is appended when VersionUtil.isEmpty reports the code empty; otherwise the code is
     * encoded.
     */
    public static void appendCode(StringBuffer sb, String code) {
        if (!VersionUtil.isEmpty(code)) {
            sb.append(cParam + VersionUtil.encode(code));
        }
    }

    /**
     * The two ids are independent and optional, sent as routeid and now_routeid respectively and
     * not encoded.
     */
    public static void appendRouteIds(StringBuffer sb, String mLastRouteId, String lastRouteId) {
        if (!VersionUtil.isEmpty(mLastRouteId)) {
            sb.append(routeIdParam + mLastRouteId);
        }
        if (!VersionUtil.isEmpty(lastRouteId)) {
            sb.append("&now_routeid=" + lastRouteId);
        }
    }

    /**
     * Pass nodes that are null, lack routeData, or whose point fails GeoPointUtils.isValid are
     * skipped. If no node survives, nothing at all is appended. An empty or null list is logged
     * and ignored.
     */
    public static void appendPassNodes(StringBuffer sb, List<RouteParams> passes, int productId) {
        if (passes == null || passes.size() == 0) {
            HWLog.log(1, "passNodeBug", "pass nodes == null");
            return;
        }
        StringBuffer pass = new StringBuffer();
        StringBuffer passTag = new StringBuffer();
        String boundParam = "";
        for (int i = 0; i < passes.size(); i ++) {
            RouteParams passNode = passes.get(i);
            if (passNode != null && passNode.routeData != null) {
                if (!GeoPointUtils.isValid(passNode.routeData.point)) {
                    continue;
                }
            } else {
                continue;
            }
            if (pass.length() != 0) {
                // The encoded "||" separator goes only before the second and later entries.
                pass.append(VersionUtil.encode("||"));
            }
            if (productId == 20001 || productId == 20002) {
                if (passNode.routeData.point != null) {
                    Point p = CoordinateUtils.toPoint(passNode.routeData.point);
                    pass.append(p.x + "," + p.y);
                } else {
                    pass.append("2;;;;;;" + VersionUtil.encode(passNode.routeData.name.replaceAll("\\*", "")));
                }
            } else {
                if (passNode.routeData.point != null) {
                    Point p = CoordinateUtils.toPoint(passNode.routeData.point);
                    pass.append("1;;" + passNode.routeData.uid + ";;" + p.x + "," + p.y + ";;;;;;"
                            + VersionUtil.encode(passNode.routeData.name.replaceAll("\\*", "")));
                } else {
                    pass.append("2;;;;;;" + VersionUtil.encode(passNode.routeData.name.replaceAll("\\*", "")));
                }

                // Tags are the nodes' flags cast to int and joined by ';', for example "1;0". They
                // are collected only outside products 20001 and 20002, so for those products
                // "&passtag=" is sent with no value.
                if (passTag.length() == 0) {
                    passTag.append((int) passNode.flag);
                } else {
                    passTag.append(";" + (int) passNode.flag);
                }

                // For flag 1, start (1,2), end (3,4) and mode 0 yield "&bound=1,2;3,4&scale=0". A
                // later flag-1 node that has both points replaces an earlier bound.
                if (passNode.flag == 1) {
                    if (passNode.startPoint != null && passNode.endPoint != null) {
                        Point leftP = CoordinateUtils.toPoint(passNode.startPoint);
                        Point rightP = CoordinateUtils.toPoint(passNode.endPoint);
                        boundParam = "&bound=" + leftP.x + "," + leftP.y + ";"
                                + rightP.x + "," + rightP.y;
                    }
                    if (VersionUtil.isEmpty(boundParam)) {
                        boundParam = "&scale=" + passNode.mode;
                    } else {
                        boundParam += "&scale=" + passNode.mode;
                    }
                }
            }
        }
        // pass, passtag and then any bound or scale are appended in that order, and only when at
        // least one node was kept.
        if (pass.length() > 0) {
            sb.append("&pass=" + pass.toString());
            sb.append("&passtag=" + passTag.toString());
            if (!VersionUtil.isEmpty(boundParam)) {
                sb.append(boundParam);
            }
        }
    }

    /**
     * Mirrors appendStartNode but uses dst or dest, with the same null requirements on destNode
     * and its name.
     */
    public static void appendDestNode(StringBuffer sb, RouteSection destNode, int productId) {
        // products 20001 and 20002 use the dst parameter with plain coordinates
        if (productId == 20001 || productId == 20002) {
            if (destNode.point != null) {
                Point p = CoordinateUtils.toPoint(destNode.point);
                sb.append(dstParam + p.x + "," + p.y);
            } else {
                sb.append(dstParam + "2;;;;;;" + VersionUtil.encode(destNode.name.replaceAll("\\*", "")));
            }
        } else {
            if (destNode.point != null) {
                Point p = CoordinateUtils.toPoint(destNode.point);
                sb.append(destParam + "1;;" + destNode.uid + ";;" + p.x + "," + p.y + ";;;;;;"
                        + VersionUtil.encode(destNode.name.replaceAll("\\*", "")));
            } else {
                sb.append(destParam + "2;;;;;;" + VersionUtil.encode(destNode.name.replaceAll("\\*", "")));
            }
        }
    }

    /**
     * args goes in as given, without encoding, and only when non-empty.
     */
    public static void appendArgs(StringBuffer sb, String args) {
        if (!VersionUtil.isEmpty(args)) {
            sb.append("&args=" + args);
        }
    }

    /**
     * Like args, the imei is appended raw and only when non-empty.
     */
    public static void appendImei(StringBuffer sb, String imei) {
        if (!VersionUtil.isEmpty(imei)) {
            sb.append("&imei=" + imei);
        }
    }
}
