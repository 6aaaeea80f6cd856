/*
 * MVP view of a bill's detail page. inflateView builds the layout, the phone icons forward clicks
 * to the presenter, and showBillDetail fills the shop, customer, dish and remark sections from a
 * BillDetailEntity. The loading and empty helpers toggle overlay layouts, and showBillDetail ends
 * by dismissing the loading view. The helpers null-check their layouts because unbind in the
 * binding class sets every bound field to null.
 */
package com.didi.rider.business.ongoingtrip.billdetail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.net.entity.tripoverview.BillDetailEntity;
import com.didi.rider.util.ui.DetailViewHolder;
import com.didi.rider.util.ui.RainbowText;
import com.didi.rider.widget.EmptyLayout;
import com.didi.rider.widget.LoadingLayout;

public class BillDetailView extends RiderMvpView<BillDetailPresenter> {



    @BindView(R.id.img_shop_phone)
    ImageView mImgShopPhone;
    @BindView(R.id.img_customer_phone)
    ImageView mImgCustomerPhone;
    @BindView(R.id.tv_number_title)
    public TextView mTvNumberTitle;
    @BindView(R.id.tv_shop_name)
    public TextView mTvShopName;
    @BindView(R.id.tv_shop_address)
    public TextView mTvShopAddress;
    @BindView(R.id.tv_customer_name)
    public TextView mTvCustomerName;
    @BindView(R.id.tv_customer_addressdes)
    public TextView mTvCustomerPoiName;
    @BindView(R.id.tv_customer_addressDes)
    public TextView mTvCustomerAddressDes;
    @BindView(R.id.tv_customer_poi_address)
    public TextView mTvCustomerPoiAddress;
    @BindView(R.id.tv_dish_list_title)
    public TextView mTvDishListTitle;


    @BindView(R.id.dish_container)
    public LinearLayout mDishContainer;
    @BindView(R.id.tv_remark)
    public TextView mTvRemark;
    @BindView(R.id.rider_empty_layout)
    public EmptyLayout mEmptyLayout;
    @BindView(R.id.rider_loading_layout)
    public LoadingLayout mLoadView;


    private DetailViewHolder viewHolder;
    @BindView(R.id.income_item_container)
    public LinearLayout mIncomeItemContainer;
    @BindView(R.id.income_title)
    public TextView mIncomeTitle;

    @BindView(R.id.rider_bill_detail_take_title)
    TextView mRiderBillDetailTakeTitle;
    @BindView(R.id.rider_bill_detail_deliver_title)
    TextView mRiderBillDetailDeliverTitle;
    @BindView(R.id.rider_page_bill_detail_customer_remark_title)
    TextView mRiderPageBillDetailCustomerRemarkTitle;


    public BillDetailView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false so the caller decides where the view
        // goes; the DetailViewHolder is built from the same root.
        View view = inflater.inflate(R.layout.rider_page_bill_detail,
                parent, false);
        viewHolder = new DetailViewHolder(view);
        return view;
    }


    @OnClick({R.id.img_shop_phone, R.id.img_customer_phone})
    public void onViewClicked(View v) {
        // Both icons share this handler, so the branch is chosen by view id.
        int i = v.getId();
        if (i == R.id.img_customer_phone) {
            getPresenter().callCustomerPhone();

        } else if (i == R.id.img_shop_phone) {
            getPresenter().callShopPhone();
        }

    }

    public void dismissLoading() {
        if (mLoadView != null)
            mLoadView.dismiss();
    }


    public void showLoading() {
        if (mLoadView != null)
            mLoadView.show();
    }


    /**
     * Shows a message without a retry button and drops any click listener that an earlier
     * showRetry attached to the layout.
     */
    public void showEmpty(String emptyString) {
        if (mEmptyLayout == null) {
            return;
        }


        mEmptyLayout.show();
        mEmptyLayout.setRetryViewVisible(View.GONE);
        mEmptyLayout.setEmptyText(emptyString);
        mEmptyLayout.setEmptyTextViewVisible(View.VISIBLE);
        mEmptyLayout.setOnClickListener(null);
    }


    /**
     * The listener is attached to the whole empty layout, so a tap anywhere on it triggers the
     * retry.
     */
    public void showRetry(View.OnClickListener listener) {
        if (mEmptyLayout == null) {
            return;
        }

        mEmptyLayout.show();
        mEmptyLayout.setEmptyTextViewVisible(View.GONE);
        mEmptyLayout.setRetryViewVisible(View.VISIBLE);
        mEmptyLayout.setOnClickListener(listener);
    }


    public void hideEmpty() {
        if (mEmptyLayout == null) {
            return;
        }
        // Only a visible or invisible layout is hidden; one that is already GONE is left alone.
        if (mEmptyLayout.getVisibility() != View.GONE) {
            mEmptyLayout.hide();
        }
    }


    public void showBillDetail(BillDetailEntity entity) {
        // A null entity shows the no-data message instead, and this path returns without
        // dismissing the loading view.
        if (entity == null) {
            showEmpty(getContext().getString(R.string.rider_bill_detail_no_data));
            return;
        }


        // Builds the order number plus unit: orderIndex 12 gives "12 " followed by the unit text,
        // and the 18 dip span runs from the unit's first index (3 here) to the end, so only the
        // unit is resized. getTakeInfo and getSendInfo are read without null checks, so the entity
        // must carry both.
        String dealString = entity.getTakeInfo().getOrderIndex() + " " + getContext().getString(R.string.rider_trip_delivery_unit);
        SpannableString spannable = new SpannableString(dealString);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
        spannable.setSpan(span, dealString.indexOf(getContext().getString(R.string.rider_trip_delivery_unit)), dealString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNumberTitle.setText(spannable);

        //发货信息
        mTvShopName.setText(entity.getTakeInfo().getShopName());
        // The address line is an icon followed by the text; an empty address leaves the view's
        // earlier content unchanged.
        if (!TextUtils.isEmpty(entity.getTakeInfo().getShopAddress())) {
            RainbowText.with(mTvShopAddress)
                    .image(R.drawable.rider_icon_trip_poi_location_normal)
                    .insert()
                    .text(entity.getTakeInfo().getShopAddress())
                    .insert()
                    .build();
        }

        //收货用户信息
        mTvCustomerName.setText(entity.getSendInfo().getCustomerName());
        mTvCustomerPoiName.setText(entity.getSendInfo().getCustomerPoiName());

        // The address is shown with its prefix only when hideCustomerAddress is 0 and the address
        // is non-empty; otherwise the view is removed from the layout.
        if (entity.getSendInfo().hideCustomerAddress == 0 && !TextUtils.isEmpty(entity.getSendInfo().getCustomerAddress())) {
            mTvCustomerAddressDes.setVisibility(View.VISIBLE);
           mTvCustomerAddressDes.setText(getContext().getString(R.string.rider_trip_customer_address_prefix, entity
                    .getSendInfo().getCustomerAddress()));
        } else {
           mTvCustomerAddressDes.setVisibility(View.GONE);
        }
        // The POI line reuses the icon-plus-text form and is skipped when the POI name is empty.
        if (!TextUtils.isEmpty(entity.getSendInfo().getCustomerPoiName())) {
            RainbowText.with(mTvCustomerPoiAddress)
                    .image(R.drawable.rider_icon_trip_poi_location_normal)
                    .insert()
                    .text(entity.getSendInfo().getCustomerPoiName())
                    .insert()
                    .build();
        }

        //订单商品//餐品信息
        if (entity.getOrderItems() != null && entity.getOrderItems().size() != 0) {
            // Clearing first keeps a repeated call from stacking new rows on top of the earlier
            // ones.
            mDishContainer.removeAllViews();
            int totalCount = 0;
            for (BillDetailEntity.Meal meal : entity.getOrderItems()) {
                mDishContainer.addView(new DishView(getContext())
                        .setDishTitle(meal.getName())
                        .setDishCount(meal.getCount()));
                totalCount += meal.getCount();
                // The title is rewritten with the running total on each pass, so it ends with the
                // full sum: counts 2 and 3 set it to 2 and then 5.
                mTvDishListTitle.setText(getContext().getString(R.string.rider_bill_detail_meal_count, totalCount));
            }
        } else {
            // With no items, both the dish title and its container are hidden.
            mTvDishListTitle.setVisibility(View.GONE);
            mDishContainer.setVisibility(View.GONE);
        }

        //订单顾客备注
        if (TextUtils.isEmpty(entity.getCustomerRemark())) {
            mTvRemark.setText(R.string.rider_bill_detail_remark_empty);
        } else {
            mTvRemark.setText(getContext().getString(R.string.rider_bill_detail_remark, entity.getCustomerRemark()));
        }

        /**
         * 特定配送类型下，隐藏无数据的信息区域
         */
        if (TripStatusChecks.isStatusTwo(entity.deliveryType)) {
            if (TextUtils.isEmpty(entity.getTakeInfo().getShopName())) {
                mRiderBillDetailTakeTitle.setText(getString(R.string.rider_bill_detail_package_info));
                mTvShopName.setVisibility(View.GONE);
                mTvShopAddress.setVisibility(View.GONE);
                mImgShopPhone.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(entity.getSendInfo().getCustomerName())) {
                mRiderBillDetailDeliverTitle.setVisibility(View.GONE);
                mTvCustomerName.setVisibility(View.GONE);
                mImgCustomerPhone.setVisibility(View.GONE);
                mTvCustomerAddressDes.setVisibility(View.GONE);
                mTvCustomerPoiAddress.setVisibility(View.GONE);
                mTvCustomerPoiName.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(entity.getCustomerRemark())) {
                mTvRemark.setVisibility(View.GONE);
                mRiderPageBillDetailCustomerRemarkTitle.setVisibility(View.GONE);
            }
        }

        // The loading view is dismissed only after every section has been filled.
        dismissLoading();
    }


}
