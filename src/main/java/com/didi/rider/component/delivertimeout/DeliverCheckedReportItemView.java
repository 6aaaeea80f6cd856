/*
 * Renders one already-checked delivery as a row with the customer name, the address and a
 * collapsible grid of radio options, and turns a radio selection into a delivered or timeout
 * callback. The inner adapter fills the grid from TimeoutOption.getCustomerOptions() and tags each
 * button with its integer type code. A hierarchy listener checks the button tagged -5 as soon as
 * it is added, so the row starts on the delivered option. The expand icon toggles the grid and
 * rotates itself. Callers must call setOnSelectedListener and setData after construction, and
 * selections made before a listener is set are ignored.
 */
package com.didi.rider.component.delivertimeout;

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
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.data.timeout.TimeoutOption;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.widget.RadioGridGroup;
import com.didi.sdk.logging.Logger2;

import java.util.List;

public class DeliverCheckedReportItemView extends ConstraintLayout implements IDeliverStatusReportItemView<DeliveryEntity>, RadioGridGroup.OnCheckedChangeListener {
    /**
     * The tag string is the same one the unchecked row view uses, so both row kinds log under one
     * name.
     */
    private Logger2 logger = Loggers.getLogger("DeliverTimeoutReportItemView");

    private TextView addressText;
    private TextView nameText;
    private ImageView expandIcon;
    private RadioGridGroup optionList;
    /**
     * Starts false; toggleOptions flips it and derives both the grid visibility and the icon
     * rotation from it.
     */
    private boolean expanded;
    private DeliveryEntity data;
    private OnSelectedListener selectedListener;

    public DeliverCheckedReportItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public DeliverCheckedReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.rider_item_deliver_checked, this);
        // Full width with a height that wraps the inflated row, so stacked rows fill the parent
        // group's width.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(SizeUtils.dp2px(getContext(), 30), SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 30), 0);

        addressText = findViewById(R.id.tv_deliver_timeout_address);
        nameText = findViewById(R.id.tv_deliver_timeout_item_customer_name);
        expandIcon = findViewById(R.id.img_expand);
        expandIcon.setOnClickListener(v -> onExpandClick(v));
        optionList = findViewById(R.id.option_list);
        optionList.setNestedScrollingEnabled(false);
        optionList.setOnCheckedChangeListener(this);
        // Installed before the adapter is set, so the listener is already in place when option
        // buttons are added and can preselect the delivered one.
        setupHierarchyListener();
        optionList.setAdapter(new ReportOptionAdapter(getContext()));
    }

    final void onExpandClick(View v) {
        toggleOptions();
    }

    private void toggleOptions() {
        // Example: the first click sets expanded to true, shows the grid and rotates the icon to
        // 180 degrees; a second click hides the grid and rotates the icon back to 0.
        expanded = !expanded;
        optionList.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Cancelling first lets a click during the 200 ms animation start the new rotation from
        // wherever the icon currently is.
        expandIcon.animate().cancel();
        expandIcon.animate()
                .rotation(expanded ? 180 : 0)
                .setDuration(200)
                .start();
    }

    private void setupHierarchyListener() {
        optionList.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            // Relies on every child being a button tagged by bindData with an Integer type code,
            // because the unboxing cast below fails on a null or non-Integer tag.
            @Override
            public void onChildViewAdded(View parent, View child) {
                // preselect the delivered option (type code -5)
                if ((int) child.getTag() == -5) {
                    optionList.check(child.getId());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGridGroup parent, RadioButton checked) {
        // Both a null checked button and a missing listener are ignored; -5 maps to delivered, and
        // every other code is passed through as a timeout reason.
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
        // INVISIBLE rather than GONE keeps the row's layout space for an empty or null name.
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

    @Override
    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    public void setData(DeliveryEntity data) {
        // data must be non-null, since its address and name fields are read directly.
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
        // A null parent leaves the row unattached without error.
        if (parent != null) {
            parent.addView(this);
        }
    }

    /**
     * getItemCount and bindData both read mOptions, so positions 0 to size-1 map one to one onto
     * options.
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
            // The type code stored as the tag is what onCheckedChanged and the hierarchy listener
            // read back.
            button.setTag(timeoutOption.typeCode);
        }
    }
}
