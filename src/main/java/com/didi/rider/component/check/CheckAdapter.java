/*
 * Lists the deliveries for one trip station as slide-to-check rows in a RecyclerView.
 * updateDeliveries sets the station and a copy of the list, and the station decides each row's
 * look. A start node gives a pick-up row with only the delivery number. An end node gives a
 * deliver row with customer name, address, a detail link and a call icon. Checked state is read
 * from TripRepo. Each row view carries its delivery as a tag, which lets three shared listeners
 * map slides and taps back to a delivery for the Listener.
 */
package com.didi.rider.component.check;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.util.ui.RainbowText;
import com.didi.rider.widget.SodaSlideCheckView;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {

    /**
     * Receives row events. Every callback is skipped while no listener is set.
     */
    interface Listener {
        void onItemCheckStateChanged(DeliveryEntity deliveryEntity, boolean isChecked);
        void onPhoneIconClick(DeliveryEntity deliveryEntity);
        void onDetailClick(DeliveryEntity deliveryEntity);
    }

    private Logger2 logger = Loggers.getLogger("CheckAdapter");

    /**
     * This is null until updateDeliveries runs. bindData reads it without a null check, so
     * updateDeliveries must run before any row is bound.
     */
    private StationEntity station;
    /**
     * Always a private copy, so later changes to the caller's list only show up after another
     * updateDeliveries call. A null list throws in the ArrayList copy constructor.
     */
    private List<DeliveryEntity> deliveries;
    private LayoutInflater inflater;
    private Listener listener;

    CheckAdapter(List<DeliveryEntity> deliveries, Context context) {
        this.deliveries = new ArrayList<>(deliveries);
        inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void updateDeliveries(StationEntity station, List<DeliveryEntity> deliveries) {
        this.station = station;
        this.deliveries = new ArrayList<>(deliveries);
        // Every row is rebound because a new station can switch all rows between the take and
        // deliver layouts.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        logger.info("onCreateViewHolder parent: " + parent + " viewType: " + viewType);
        // attachToRoot is false because RecyclerView attaches item views itself. Passing parent
        // still lets the layout params from the XML apply.
        View itemView = inflater.inflate(R.layout.rider_item_check, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        logger.info("onBindViewHolder holder: " + holder + " position: " + position);
        holder.bindData(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a delivery that moves to another position also gets a
        // different id.
        return position;
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SodaSlideCheckView mSlideCheckView;

        /**
         * The three listeners are adapter fields shared by every row. Each one finds its delivery
         * through the view tag, so a holder needs no listener of its own.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mSlideCheckView = (SodaSlideCheckView) itemView.findViewById(R.id.slide_check_view);
            mSlideCheckView.setOnCheckStateChangedListener(checkStateListener);
            mSlideCheckView.setOnRightIconClickListener(rightIconListener);
            mSlideCheckView.setOnRightTextClickListener(rightTextListener);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        void bindData(int position) {
            DeliveryEntity delivery = deliveries.get(position);
            logger.info("bindData position: " + position + " delivery: " + delivery + " station: " + station);
            if (station.isStartNode()) {
                showTakeState(delivery);
            } else if (station.isEndNode()) {
                showDeliverState(delivery);
            }
            mSlideCheckView.setChecked(isChecked(delivery));
            // The shared listeners read this tag. Setting it on each bind keeps a recycled row
            // from reporting the delivery it showed before.
            mSlideCheckView.setTag(delivery);
        }

        private void showTakeState(DeliveryEntity delivery) {
            mSlideCheckView.setStyle(0);
            mSlideCheckView.setTitle(getFormattedNumber(delivery.deliveryNumber));
            // Subtitle, info and detail are cleared because a recycled holder may have last shown
            // a deliver row.
            mSlideCheckView.setSubtitle("");
            mSlideCheckView.setInfo("");
            mSlideCheckView.setDetail("");
            mSlideCheckView.setRightIconVisible(false);
            // On take rows the right text is the tap target, and rightTextListener reports it as a
            // detail click.
            mSlideCheckView.setRightTextVisible(true);
            mSlideCheckView.setCheckingTips(mSlideCheckView.getResources().getString(R.string.rider_check_item_taken));
        }

        private void showDeliverState(DeliveryEntity delivery) {
            mSlideCheckView.setStyle(1);
            mSlideCheckView.setTitle(getFormattedNumber(delivery.deliveryNumber));
            // The subtitle is the customer name, bold over its full length. With no name, an empty
            // builder is still set, which clears a recycled row's old subtitle.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(delivery.customerName)) {
                SpannableString name = new SpannableString(delivery.customerName);
                name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(name);
            }
            mSlideCheckView.setSubtitle(builder);

            // Info is the address followed by the detail label, which gets its own colour and a
            // size of 12dp converted to pixels.
            SpannableStringBuilder info = RainbowText.with((TextView) null)
                    .text(delivery.customerAddress)
                    .insert()
                    .text(ContextHolder.get(Application.class).getResources().getString(R.string.rider_check_detail))
                    .color(0xFF31B77E)
                    .size(SizeUtils.dp2px(mSlideCheckView.getContext(), 12.0F))
                    .insert()
                    .build();
            mSlideCheckView.setInfo(info);

            // A fresh listener per bind captures this row's delivery directly, so taps on the name
            // and on the address both report a detail click for it.
            View.OnClickListener detailClickListener = new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(delivery);
                    }
                }
            };
            mSlideCheckView.setSubTitleTextClickListener(detailClickListener);
            mSlideCheckView.setInfoTextClickListener(detailClickListener);

            mSlideCheckView.setDetail(null);
            // Deliver rows swap the right text for a call icon, and rightIconListener sends its
            // taps to onPhoneIconClick.
            mSlideCheckView.setRightIconImageResource(R.drawable.rider_icon_call_trip_timeout);
            mSlideCheckView.setRightIconVisible(true);
            mSlideCheckView.setRightTextVisible(false);
            mSlideCheckView.setCheckingTips(mSlideCheckView.getResources()
                    .getString(R.string.rider_check_item_delivered));
        }

        private void appendTextWithNewline(StringBuilder builder, String value, String label) {
            if (!TextUtils.isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(label);
                builder.append(value);
            }
        }

        private CharSequence getFormattedNumber(String number) {
            return new SpannableString(number);
        }
    }

    /**
     * Forwards a slide change for the delivery tagged on the row. A view without a DeliveryEntity
     * tag, such as a row never bound, is ignored.
     */
    private SodaSlideCheckView.OnCheckStateChangedListener checkStateListener = new SodaSlideCheckView.OnCheckStateChangedListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onCheckStateChanged(SodaSlideCheckView view, boolean checked) {
            logger.info("onCheckStateChanged view: " + view + " checked: " + checked);
            if (view.getTag() instanceof DeliveryEntity) {
                DeliveryEntity checkedDelivery = (DeliveryEntity) view.getTag();
                if (listener != null) {
                    listener.onItemCheckStateChanged(checkedDelivery, checked);
                }
            }
        }
    };

    private SodaSlideCheckView.OnRightIconClickListener rightIconListener = new SodaSlideCheckView.OnRightIconClickListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onClick(SodaSlideCheckView view) {
            logger.info("onRightIconClick view: " + view);
            if (view.getTag() instanceof DeliveryEntity) {
                DeliveryEntity checkedDelivery = (DeliveryEntity) view.getTag();
                if (listener != null) {
                    listener.onPhoneIconClick(checkedDelivery);
                }
            }
        }
    };

    /**
     * A right text tap counts as a detail click, the same as subtitle and info taps on deliver
     * rows.
     */
    private SodaSlideCheckView.OnRightTextClickListener rightTextListener = new SodaSlideCheckView.OnRightTextClickListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onClick(SodaSlideCheckView view) {
            logger.info("OnRightTextClick view: " + view);
            if (view.getTag() instanceof DeliveryEntity) {
                DeliveryEntity checkedDelivery = (DeliveryEntity) view.getTag();
                if (listener != null) {
                    listener.onDetailClick(checkedDelivery);
                }
            }
        }
    };

    /**
     * Checked state lives in the TripRepo singleton rather than in the adapter, so every bind
     * reads it fresh.
     */
    private boolean isChecked(DeliveryEntity delivery) {
        return TripRepo.getInstance().isDeliveryChecked(delivery);
    }

    /**
     * The listener can be set or replaced at any time, because each callback reads the field when
     * the event fires.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
