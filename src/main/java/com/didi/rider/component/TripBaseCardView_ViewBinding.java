/*
 * Butter Knife binding for TripBaseCardView: the constructor looks up each view by id under the
 * given root and assigns it straight to the target's non-private field, which works because both
 * classes share a package. unbind clears those fields and the target so the card stops holding its
 * views. It can be called only once.
 */
package com.didi.rider.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class TripBaseCardView_ViewBinding<T extends TripBaseCardView> implements Unbinder {
    protected T target;

    public TripBaseCardView_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that uses the quoted field name when the id
        // is missing or the view has the wrong type.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_root_view, "field 'mRootView'", ViewGroup.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_content, "field 'mContentLayout'", ViewGroup.class);
        target.mSubTitleContain = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_sub_contain, "field 'mSubTitleContain'", LinearLayout.class);
        target.mStationNameTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_station_name, "field 'mStationNameTextView'", TextView.class);
        target.mStationAddressTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_station_address, "field 'mStationAddressTextView'", TextView.class);
        target.mStationImageLayout = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_station_image_layout, "field 'mStationImageLayout'", ViewGroup.class);
        target.mLoadImageTipsTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_load_image_tips_text, "field 'mLoadImageTipsTextView'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_image_loading, "field 'mLoadingView'", ProgressBar.class);
        target.mStationImageView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_station_image, "field 'mStationImageView'", ImageView.class);
        target.mStartNavigationImageView = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_icon_navigation, "field 'mStartNavigationImageView'", ImageView.class);

        target.mImageViewPhone = Utils.findRequiredViewAsType(source, R.id.rider_layout_trip_card_icon_phone, "field 'mImageViewPhone'", ImageView.class);
        // The divider and the pack-up tag are plain View fields, so they are found without a type
        // cast.
        target.mTripCardDivider = Utils.findRequiredView(source, R.id.rider_layout_trip_card_divider, "field 'mTripCardDivider'");

        target.mPackUpTagView = Utils.findRequiredView(source, R.id.rider_pack_up_text_tag, "field 'mPackUpTagView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRootView = null;
        target.mContentLayout = null;
        target.mSubTitleContain = null;
        target.mStationNameTextView = null;
        target.mStationAddressTextView = null;
        target.mStationImageLayout = null;
        target.mLoadImageTipsTextView = null;
        target.mLoadingView = null;
        target.mStationImageView = null;
        target.mStartNavigationImageView = null;
        target.mImageViewPhone = null;
        target.mTripCardDivider = null;
        target.mPackUpTagView = null;

        this.target = null;
    }
}
