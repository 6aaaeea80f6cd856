// Stand-in for the maker's SDK utilities: whether the device has a connected network (short name
// of NetworkUtil.isNetworkAvailable).
package com.didi.sdk.util;

import android.content.Context;

public final class d {
    private d() {
    }

    public static boolean a(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
