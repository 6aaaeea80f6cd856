/*
 * Builds the styled text for one stop. The stop name is set in 16dp text, followed by an optional
 * timeout note and an optional cancel note. Each note is sized at 14dp and has its own foreground
 * color. Note strings come from the Application resources obtained through ContextHolder.
 */
package com.didi.rider.business.triplist.item.station;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.didi.rider.R;
import com.didi.rider.business.triplist.item.stop.StopInfo;
import com.didichuxing.swarm.launcher.service.ContextHolder;

public class StationSpanFormatter {

    public static SpannableStringBuilder formatStop(StopInfo stopInfo) {
        String name = stopInfo.getName();
        SpannableStringBuilder sp = new SpannableStringBuilder(name);
        // With dip set to true the size is in density-independent pixels; the span covers only the
        // name.
        sp.setSpan(new AbsoluteSizeSpan(16, true), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Roles 0 and 1 choose different timeout wording, and any other role appends nothing. The
        // two spans below are still set over the range from the end of the name to the end of the
        // text.
        if (stopInfo.getTimeoutStatus() == 1) {
            if (stopInfo.getRole() == 0) {
                sp.append(ContextHolder.getService(Application.class).getString(R.string.rider_order_detail_arrive_merchant_time_out));
            } else if (stopInfo.getRole() == 1) {
                sp.append(ContextHolder.getService(Application.class).getString(R.string.rider_order_detail_arrive_user_time_out));
            }
            // These spans start at the end of the name, so they style only the appended timeout
            // note.
            sp.setSpan(new ForegroundColorSpan(-442561), name.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(14, true), name.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // last is read after any timeout note, so the cancel spans start exactly where the cancel
        // text begins; e.g. a one-character name plus a four-character note gives last = 5.
        int last = sp.length();
        if (stopInfo.getCancelFlag() == 1) {
            sp.append(ContextHolder.getService(Application.class).getString(R.string.rider_order_detail_cancel));
            sp.setSpan(new ForegroundColorSpan(-6710887), last, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(14, true), last, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return sp;
    }

}
