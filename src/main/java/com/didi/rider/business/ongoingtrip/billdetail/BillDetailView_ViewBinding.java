/*
 * Binding for BillDetailView in ButterKnife's generated form. The constructor looks up each
 * annotated view in the source by id, writes it into the target's fields, and wires both phone
 * icons to the target's onViewClicked. unbind reverses this by nulling every field and detaching
 * the click listeners, and it may run only once per binding. The source must contain every id
 * looked up here.
 */
package com.didi.rider.business.ongoingtrip.billdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.widget.EmptyLayout;
import com.didi.rider.widget.LoadingLayout;

/**
 * The target is kept so unbind can clear its fields; null means the bindings are already gone.
 */
public class BillDetailView_ViewBinding<T extends BillDetailView> implements Unbinder {
    protected T target;
    /**
     * The two phone icons are kept as plain views so unbind can remove their listeners.
     */
    private View shopPhoneView;
    private View customerPhoneView;

    public BillDetailView_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when an id is missing or the
        // view has the wrong type, so a layout mismatch surfaces at bind time.
        target.mTvNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_number_title, "field 'mTvNumberTitle'", TextView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
        // mTvCustomerPoiName is bound to tv_customer_addressdes and mTvCustomerAddressDes to
        // tv_customer_addressDes; the two ids differ only in letter case.
        target.mTvCustomerPoiName = Utils.findRequiredViewAsType(source, R.id.tv_customer_addressdes, "field 'mTvCustomerPoiName'", TextView.class);
        target.mTvCustomerAddressDes = Utils.findRequiredViewAsType(source, R.id.tv_customer_addressDes, "field 'mTvCustomerAddressDes'", TextView.class);
        target.mTvCustomerPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_poi_address, "field 'mTvCustomerPoiAddress'", TextView.class);
        target.mTvDishListTitle = Utils.findRequiredViewAsType(source, R.id.tv_dish_list_title, "field 'mTvDishListTitle'", TextView.class);
        target.mDishContainer = Utils.findRequiredViewAsType(source, R.id.dish_container, "field 'mDishContainer'", LinearLayout.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rider_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.rider_loading_layout, "field 'mLoadView'", LoadingLayout.class);
        target.mIncomeItemContainer = Utils.findRequiredViewAsType(source, R.id.income_item_container, "field 'mIncomeItemContainer'", LinearLayout.class);
        target.mIncomeTitle = Utils.findRequiredViewAsType(source, R.id.income_title, "field 'mIncomeTitle'", TextView.class);
        target.mRiderBillDetailTakeTitle = Utils.findRequiredViewAsType(source, R.id.rider_bill_detail_take_title, "field 'mRiderBillDetailTakeTitle'", TextView.class);
        // The shop icon is looked up once as a plain view, cast for the field and reused for the
        // listener; the description names both the field and the method for the failure message.
        View view = Utils.findRequiredView(source, R.id.img_shop_phone, "field 'mImgShopPhone' and method 'onViewClicked'");
        target.mImgShopPhone = Utils.castView(view, R.id.img_shop_phone, "field 'mImgShopPhone'", ImageView.class);
        shopPhoneView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap forwards only
        // one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(View v) {
                // Forwards the clicked view so onViewClicked can branch on its id.
                target.onViewClicked(v);
            }
        });
        target.mRiderBillDetailDeliverTitle = Utils.findRequiredViewAsType(source, R.id.rider_bill_detail_deliver_title, "field 'mRiderBillDetailDeliverTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_customer_phone, "field 'mImgCustomerPhone' and method 'onViewClicked'");
        target.mImgCustomerPhone = Utils.castView(view, R.id.img_customer_phone, "field 'mImgCustomerPhone'", ImageView.class);
        customerPhoneView = view;
        // The customer icon gets the same debounced forwarding, and onViewClicked tells the two
        // icons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRiderPageBillDetailCustomerRemarkTitle = Utils.findRequiredViewAsType(source, R.id.rider_page_bill_detail_customer_remark_title, "field 'mRiderPageBillDetailCustomerRemarkTitle'", TextView.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvNumberTitle = null;
        target.mTvShopName = null;
        target.mTvShopAddress = null;
        target.mTvCustomerName = null;
        target.mTvCustomerPoiName = null;
        target.mTvCustomerAddressDes = null;
        target.mTvCustomerPoiAddress = null;
        target.mTvDishListTitle = null;
        target.mDishContainer = null;
        target.mTvRemark = null;
        target.mEmptyLayout = null;
        target.mLoadView = null;
        target.mIncomeItemContainer = null;
        target.mIncomeTitle = null;
        target.mRiderBillDetailTakeTitle = null;
        target.mImgShopPhone = null;
        target.mRiderBillDetailDeliverTitle = null;
        target.mImgCustomerPhone = null;
        target.mRiderPageBillDetailCustomerRemarkTitle = null;

        // Removing the listeners drops their reference to the target, so the bound views no longer
        // keep it alive.
        shopPhoneView.setOnClickListener(null);
        shopPhoneView = null;
        customerPhoneView.setOnClickListener(null);
        customerPhoneView = null;

        // Setting target to null last is what makes any later unbind throw.
        this.target = null;
    }
}
