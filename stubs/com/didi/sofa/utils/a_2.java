// Stand-in for the maker's utility library (sofa utils): opens the dialler with a number.
package com.didi.sofa.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
