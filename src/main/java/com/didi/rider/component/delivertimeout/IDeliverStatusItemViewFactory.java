/*
 * Maps the CHECKED and UNCHECKED constants to the matching row view class, so callers choose a row
 * kind with an int.
 */
package com.didi.rider.component.delivertimeout;

import android.content.Context;

public class IDeliverStatusItemViewFactory {

    public static @interface Type {

    }
    public static final int CHECKED = 1;
    public static final int UNCHECKED = 2;

    public static IDeliverStatusReportItemView create(Context context, @Type int type) {
        switch (type) {
            case CHECKED:
                return new DeliverCheckedReportItemView(context);
            case UNCHECKED:
                return new DeliverUncheckedReportItemView(context);
            default:
                // Any other int, including 0, throws rather than returning null.
                throw new IllegalArgumentException("unknown type!");
        }
    }
}
