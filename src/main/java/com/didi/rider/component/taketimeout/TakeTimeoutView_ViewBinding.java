/*
 * Binds TakeTimeoutView's annotated fields to views in an inflated layout, in the ButterKnife
 * style. The constructor looks up each id in source and assigns the result with a type check.
 * Utils.findRequiredViewAsType fails if a view is absent or of the wrong type, and its error names
 * the field from the description string. unbind nulls every bound field and the target reference,
 * and returns early if called again.
 */
package com.didi.rider.component.taketimeout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class TakeTimeoutView_ViewBinding<T extends TakeTimeoutView> implements Unbinder {
    /**
     * Null after unbind. The early return in unbind relies on this.
     */
    protected T target;

    public TakeTimeoutView_ViewBinding(T target, View source) {
        this.target = target;

        target.mMainTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mMainTitleTextView'", TextView.class);
        target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitleTextView'", TextView.class);
        target.mPhoneIconImageView = Utils.findRequiredViewAsType(source, R.id.img_take_timeout_phone, "field 'mPhoneIconImageView'", ImageView.class);
        target.mReportButton = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'mReportButton'", Button.class);
        target.mStationNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_take_timeout_station_name, "field 'mStationNameTextView'", TextView.class);
        target.mStationAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_take_timeout_station_address, "field 'mStationAddressTextView'", TextView.class);
        target.mUnCheckedListLayout = Utils.findRequiredViewAsType(source, R.id.unchecked_list, "field 'mUnCheckedListLayout'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mCheckedListLayout = Utils.findRequiredViewAsType(source, R.id.checked_list, "field 'mCheckedListLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        // Clears each reference so the view object no longer holds the layout's widgets after
        // unbinding.
        target.mMainTitleTextView = null;
        target.mSubtitleTextView = null;
        target.mPhoneIconImageView = null;
        target.mReportButton = null;
        target.mStationNameTextView = null;
        target.mStationAddressTextView = null;
        target.mUnCheckedListLayout = null;
        target.mScrollView = null;
        target.mCheckedListLayout = null;
        this.target = null;
    }
}
