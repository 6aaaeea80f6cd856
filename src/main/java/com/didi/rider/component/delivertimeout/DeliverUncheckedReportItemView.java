/*
 * Renders one pending delivery as a row with the customer name, the address, a contact icon and a
 * grid of radio options, and turns a radio selection into a delivered or timeout callback. The
 * inner adapter fills the grid from TimeoutOption.getCustomerOptions() and tags each button with
 * its integer type code. Unlike the checked row, nothing is preselected, so the delivery stays
 * unchosen until the rider picks an option. The contact icon calls the customer through
 * PhoneProtectionHelper using the delivery's phone and session fields. setData and
 * setOnSelectedListener must be called after construction.
 */
package com.didi.rider.component.delivertimeout;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.base.RiderBaseActivity;
import com.didi.rider.data.phoneprotection.PhoneProtectionHelper;
import com.didi.rider.data.timeout.TimeoutOption;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.widget.RadioGridGroup;
import com.didi.sdk.logging.Logger2;

import java.util.List;

public class DeliverUncheckedReportItemView extends ConstraintLayout implements IDeliverStatusReportItemView<DeliveryEntity>, RadioGridGroup.OnCheckedChangeListener {
    private Logger2 logger = Loggers.getLogger("DeliverTimeoutReportItemView");

    private TextView addressText;
    private TextView nameText;
    private ImageView contactIcon;
    private DeliveryEntity data;
    private OnSelectedListener selectedListener;

    public DeliverUncheckedReportItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public DeliverUncheckedReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.rider_item_deliver_unchecked, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(SizeUtils.dp2px(getContext(), 30), SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 30), 0);

        addressText = findViewById(R.id.tv_deliver_timeout_address);
        nameText = findViewById(R.id.tv_deliver_timeout_item_customer_name);
        contactIcon = findViewById(R.id.img_contact_customer);
        // Calling needs the bound delivery, so a tap before setData does nothing.
        contactIcon.setOnClickListener(v -> onContactClick(v));

        // Kept local: after setup, the row only learns of changes through onCheckedChanged.
        RadioGridGroup optionList = findViewById(R.id.option_list);
        optionList.setNestedScrollingEnabled(false);
        optionList.setOnCheckedChangeListener(this);
        optionList.setAdapter(new ReportOptionAdapter(getContext()));
    }

    final void onContactClick(View v) {
        callCustomer();
    }

    @Override
    public void onCheckedChanged(RadioGridGroup parent, RadioButton checked) {
        // -5 maps to delivered and any other tag to a timeout reason; a null button or a missing
        // listener is ignored.
        if (selectedListener != null && checked != null) {
            int typeCode = (int) checked.getTag();
            if (typeCode == -5) {
                selectedListener.onDeliveredSelected(this);
            } else {
                selectedListener.onTimeoutSelected(this, typeCode);
            }
        }
    }

    public void setName(CharSequence text) {
        logger.info("setName: " + text);
        // Empty or null text hides the view with INVISIBLE, so its layout space is kept.
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(INVISIBLE);
        } else {
            nameText.setText(text);
            nameText.setVisibility(VISIBLE);
        }
    }

    public void setAddress(CharSequence text) {
        logger.info("setAddress: " + text);
        if (TextUtils.isEmpty(text)) {
            addressText.setVisibility(INVISIBLE);
        } else {
            addressText.setText(text);
            addressText.setVisibility(VISIBLE);
        }
    }

    private void callCustomer() {
        if (getData() != null) {
            // Passes the bound delivery's phone, session data, session status and delivery id; the
            // boolean argument is always true here.
            PhoneProtectionHelper.getInstance().handleProtectionResult(
                    getActivityScopeContext(),
                    getData().customerPhone,
                    true,
                    getData().riderCustomerSessionData,
                    getData().riderCustomerSessionStatus,
                    getData().deliveryId);
            // The click is tracked only when a delivery is bound.
            TraceUtil.trackDeliverTimeoutPhoneClick();
        }
    }

    /**
     * Resolves the scope from the activity at the top of ActivityStack. It returns null when there
     * is no such activity or it is not a RiderBaseActivity, and that null is passed on to the
     * helper unchanged.
     */
    private ScopeContext getActivityScopeContext() {
        ScopeContext scopeContext = null;
        Activity running = ActivityStack.getInstance().getCurrentActivity();
        if (running instanceof RiderBaseActivity) {
            scopeContext = ((RiderBaseActivity) running).getScopeContext();
        }
        return scopeContext;
    }

    @Override
    public void setData(DeliveryEntity data) {
        // data must be non-null, since its fields are read at once.
        this.data = data;
        setAddress(data.customerAddress);
        setName(data.customerName);
    }

    @Override
    public DeliveryEntity getData() {
        return data;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        if (parent != null) {
            parent.addView(this);
        }
    }

    @Override
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Uses the same option list and tagging as the checked row's adapter, so a given type code
     * means the same choice in both row kinds.
     */
    class ReportOptionAdapter extends RadioGridGroup.Adapter {
        private List<TimeoutOption> mOptions;

        ReportOptionAdapter(Context context) {
            super(context);
            mOptions = TimeoutOption.getCustomerOptions();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public int getItemCount() {
            return mOptions.size();
        }

        @Override
        protected void bindData(RadioButton button, int position) {
            TimeoutOption timeoutOption = mOptions.get(position);
            button.setText(timeoutOption.description);
            button.setTag(timeoutOption.typeCode);
        }
    }
}
