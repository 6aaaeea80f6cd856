/*
 * Builds the bar lazily on the first show and reuses it afterwards, rebinding data and the tap
 * handler each time. Showing adds the bar to the top of the activity's content frame once; hiding
 * detaches it, so the next show can add it again. The manager calls show and hide, and subclasses
 * override onClick to react to taps.
 */
package com.didi.rider.widget.notification;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar at the top of an activity that a notification shows: an icon and a text on a coloured
 * ground, taken from its {@link Data}.
 */
public class RiderNotificationView {

    /**
     * What the bar shows: colour resources, the text and the icon resource (0 for none).
     */
    public static class Data {
        /**
         * A colour resource id, not a colour value; 0 means the default white background.
         */
        private int bgColor;
        private CharSequence content;
        /**
         * Also a resource id; 0 gives the default dark grey text.
         */
        private int contentTextColor;
        private int iconRes;

        public static Data build() {
            return new Data();
        }

        public Data setBgColor(int bgColorRes) {
            this.bgColor = bgColorRes;
            return this;
        }

        public Data setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Data setContentTextColor(int contentTextColorRes) {
            this.contentTextColor = contentTextColorRes;
            return this;
        }

        public Data setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public CharSequence getContent() {
            return content;
        }
    }

    private final Activity activity;
    private LinearLayout barView;
    private TextView contentView;
    private ImageView iconView;

    public RiderNotificationView(Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the bar; true hides the notification.
     */
    protected boolean onClick(View view, int position) {
        // Only asked when the notification is clickable; the default returns false, so out of the
        // box a tap hides only cancelable notifications.
        return false;
    }

    /**
     * Null until the first show builds the bar.
     */
    public View getView() {
        return barView;
    }

    public CharSequence getContentText() {
        return contentView == null ? null : contentView.getText();
    }

    void show(final Notification<?> notification) {
        if (barView == null) {
            barView = new LinearLayout(activity);
            barView.setOrientation(LinearLayout.HORIZONTAL);
            barView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            barView.setPadding(padding, padding, padding, padding);
            iconView = new ImageView(activity);
            barView.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView = new TextView(activity);
            contentView.setPadding(padding, 0, 0, 0);
            barView.addView(contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Object data = notification.getData();
        if (data instanceof Data) {
            bind((Data) data);
        }
        // Set again on every show so the tap acts on the notification now shown, not the one that
        // first built the bar.
        barView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is always 0; a clickable notification hides when the override returns
                // true, and a cancelable one hides on any tap.
                boolean hide = notification.isClickable() && RiderNotificationView.this.onClick(v, 0);
                if (hide || notification.isCancelable()) {
                    notification.hide();
                }
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The parent check keeps a second show from adding the bar twice; if the content frame is
        // not found the bar stays detached.
        if (content != null && barView.getParent() == null) {
            content.addView(barView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    private void bind(Data data) {
        // Resolved through the activity's resources at bind time; e.g. a bgColor of 0 falls back
        // to white.
        barView.setBackgroundColor(data.bgColor != 0 ? activity.getResources().getColor(data.bgColor) : Color.WHITE);
        contentView.setText(data.content);
        contentView.setTextColor(data.contentTextColor != 0
                ? activity.getResources().getColor(data.contentTextColor) : Color.rgb(0x33, 0x33, 0x33));
        if (data.iconRes != 0) {
            iconView.setImageResource(data.iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    void hide() {
        if (barView != null && barView.getParent() instanceof ViewGroup) {
            ((ViewGroup) barView.getParent()).removeView(barView);
        }
    }
}
