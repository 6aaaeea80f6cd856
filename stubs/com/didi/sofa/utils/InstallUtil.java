// Stand-in for the maker's utility library under the name some callers use: the same as ApkUtils.
package com.didi.sofa.utils;

import android.content.Context;

public final class InstallUtil {
    private InstallUtil() {
    }

    public static boolean install(String path, Context context) {
        return ApkUtils.install(path, context);
    }
}
