// Stand-in for the maker's utility library (sofa utils): a short toast of a string resource.
package com.didi.sofa.utils;

import android.content.Context;
import android.widget.Toast;

public final class g {
    private g() {
    }

    public static void a(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
