// Stand-in for the maker's permission SDK: permission checks and formatting.
package com.didichuxing.sofa.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    PermissionUtil() {
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions joined with ", " (empty for none). */
    public static String join(String[] permissions) {
        if (permissions == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String p : permissions) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(p);
        }
        return sb.toString();
    }
}
