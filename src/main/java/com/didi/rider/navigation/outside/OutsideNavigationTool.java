/*
 * Finds which of four supported external navigation apps are installed and starts one of them
 * toward a destination. getAvailableApps checks each package, checks three of them against a
 * minimum version as well, and returns the matches in a fixed order with localized display names.
 * startThirdNavigation then picks a launcher by the chosen app's package name. Each launcher
 * builds that app's own URI or intent action and starts it in a new task. Each catches and logs
 * any failure instead of throwing, and returns false.
 */
package com.didi.rider.navigation.outside;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.common.map.model.LatLng;
import com.didi.rider.R;
import com.didi.rider.util.AppVersionUtil;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class OutsideNavigationTool {

    private Logger2 logger = Loggers.getLogger("OutsideNavigationTool");

    public List<OutsideNavigationApp> getAvailableApps(Context context) {

        // The order of the checks below is the order the rows appear in the navigation menu. An
        // empty list means no app qualified.
        List<OutsideNavigationApp> appList = new ArrayList<>();

        if (isBaiduMapInstalled(context)) {
            appList.add(new OutsideNavigationApp(context.getString(R.string.rider_outside_map_baidu), "com.baidu.BaiduMap"));
        }

        if (isBaiduNaviInstalled(context)) {
            appList.add(new OutsideNavigationApp(context.getString(R.string.rider_outside_navigation_baidu), "com.baidu.navi"));
        }

        if (isGaodeNaviInstalled(context)) {
            appList.add(new OutsideNavigationApp(context.getString(R.string.rider_outside_navigation_gaode), "com.autonavi.xmgd.navigator"));
        }

        if (isGaodeMapInstalled(context)) {
            appList.add(new OutsideNavigationApp(context.getString(R.string.rider_outside_map_gaode), "com.autonavi.minimap"));
        }

        return appList;
    }

    /**
     * True only if the package is installed and reports a non-empty version name for which
     * compareVersion against 4.3 returns zero or more. An installed copy whose version name comes
     * back empty is treated as absent.
     */
    private boolean isBaiduMapInstalled(Context context) {
        // 百度地图最低支持4.3
        if (AppVersionUtil.isAnyPackageInstalled(context, "com.baidu.BaiduMap")) {
            String versionName = AppVersionUtil.getVersionName(context, "com.baidu.BaiduMap");
            if (!TextUtils.isEmpty(versionName) && AppVersionUtil.compareVersion(versionName, "4.3") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other three checks, this one accepts any installed version.
     */
    private boolean isBaiduNaviInstalled(Context context) {
        return AppVersionUtil.isAnyPackageInstalled(context, "com.baidu.navi");
    }

    /**
     * Same rule as the check above, with 9.1 as the version compared against.
     */
    private boolean isGaodeNaviInstalled(Context context) {
        // 高德导航最低支持9.1
        if (AppVersionUtil.isAnyPackageInstalled(context, "com.autonavi.xmgd.navigator")) {
            String versionName = AppVersionUtil.getVersionName(context, "com.autonavi.xmgd.navigator");
            if (!TextUtils.isEmpty(versionName) && AppVersionUtil.compareVersion(versionName, "9.1") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule, with 4.1.3 as the version compared against.
     */
    private boolean isGaodeMapInstalled(Context context) {
        // 高德地图最低支持4.1.3版本
        if (AppVersionUtil.isAnyPackageInstalled(context, "com.autonavi.minimap")) {
            String versionName = AppVersionUtil.getVersionName(context, "com.autonavi.minimap");
            if (!TextUtils.isEmpty(versionName) && AppVersionUtil.compareVersion(versionName, "4.1.3") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null destination is only logged, and a package name matching none of the four cases
     * launches nothing. The launchers' boolean results are not used here, so a failed launch shows
     * only in the log.
     */
    public void startThirdNavigation(Context context, OutsideNavigationApp naviInfo, LatLng destLatlng, String destName) {
        if (destLatlng != null) {

            logger.info("startThirdNavigation appName:" + naviInfo.getAppName() + " destination latitude:" + destLatlng.latitude + ",longitude" + destLatlng.longitude + "destination name:" + destName);

            switch (naviInfo.getPackageName()) {
                case "com.autonavi.xmgd.navigator":
                    openGaodeNavigation(context, destLatlng.latitude, destLatlng.longitude);
                    break;
                case "com.autonavi.minimap":
                    openGaodeMap(context, destLatlng.latitude, destLatlng.longitude);
                    break;
                case "com.baidu.navi":
                    openBaiduNavigation(context, destLatlng.latitude, destLatlng.longitude, destName);
                    break;
                case "com.baidu.BaiduMap":
                    openBaiduMap(context, destLatlng.latitude, destLatlng.longitude);
                    break;
            }

        } else if (destLatlng == null) {
            logger.info("destination null");
        }
    }

    /**
     * Builds a route-plan URI with the destination as dlat and dlon. For latitude 30.5 and
     * longitude 114.3, the query ends in &dlat=30.5&dlon=114.3&dev=0&t=3.
     */
    private boolean openGaodeMap(Context context, double destLatitude, double destLongitude) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("amapuri://route/plan/");
            sb.append("?sourceApplication=com.didi.rider");
            sb.append("&dlat=" + destLatitude);
            sb.append("&dlon=" + destLongitude);
            sb.append("&dev=0&t=3");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity. Every launcher in this class sets the same flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Restricting the intent to this package keeps any other app that handles the same URI
            // scheme from receiving it.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            logger.error("goGaoDeMap error", e);
        }
        return false;
    }

    private boolean openGaodeNavigation(Context context, double destLatitude, double destLongitude) {
        try {
            // Launched by an action name rather than a package, so any app that declares this
            // action can answer.
            Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
            // Longitude comes before latitude here: 30.5, 114.3 becomes NAVI:114.3,30.5.
            Uri data = Uri.parse("NAVI:" + destLongitude + "," + destLatitude);
            intent.setData(data);//设置终点位置
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            logger.error("goGaoDeNavigation error", e);
        }
        return false;
    }


    private boolean openBaiduMap(Context context, double destLatitude, double destLongitude) {
        try {
            // No action or package is set on this intent, only its data URI.
            Intent intent = new Intent();
            StringBuilder sb = new StringBuilder();
            sb.append("baidumap://map/direction");
            // Unlike the navigator data above, latitude comes first here. Riding mode is
            // requested, and the coordinates are declared as gcj02.
            sb.append("?destination=" + destLatitude + "," + destLongitude);
            sb.append("&mode=riding");
            sb.append("&coord_type=gcj02");
            Uri uri = Uri.parse(sb.toString());
            intent.setData(uri);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            logger.error("goBaiduMap error", e);
        }
        return false;
    }

    private boolean openBaiduNavigation(Context context, double destLatitude, double destLongitude, String destName) {
        try {
            // A null name becomes empty, so the dest value ends in a trailing comma, for example
            // dest=30.5,114.3, instead of containing the word null.
            if (destName == null) {
                destName = "";
            }

            Intent intent = new Intent();

            StringBuilder sb = new StringBuilder();
            sb.append("bdnavi://plan");
            sb.append("?coordType=gcj02");
            sb.append("&src=com.didi.rider");
            sb.append("&dest=" + destLatitude + "," + destLongitude + "," + destName);
            sb.append("&strategy=10&mode=riding");
            Uri uri = Uri.parse(sb.toString());
            intent.setData(uri);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            logger.error("goBaiduNavigation error", e);
        }
        return false;
    }

}
