/*
 * Holds a display name and an Android package name. The package name picks the launch branch in
 * OutsideNavigationTool.startThirdNavigation.
 */
package com.didi.rider.navigation.outside;

public class OutsideNavigationApp {

    private String appName;
    private String packageName;

    public OutsideNavigationApp(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
