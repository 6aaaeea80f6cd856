/*
 * A slide button that offers one rider action at a time, going online or going offline, and
 * reports a confirmed slide to an OnlineActionListener. The view tag holds the current state
 * string. setOnline and setOffline go through internalSetState, which applies the matching
 * shimmer, style, text and tag. onActionConfirmed reads that tag to choose which listener method
 * to call. A confirmed slide switches the tag to "loading" and starts the spinner until the owner
 * calls setOnline or setOffline again.
 */
package com.didi.rider.component.online;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.nova.assembly.widget.SlideButton;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;

public class OnlineActionView extends SlideButton implements SlideButton.OnSlideActionListener {
    /**
     * Style for the "online" tag state; setOnlineState pairs it with shimmer turned on, while
     * offlineStyle below is used with shimmer off.
     */
    private static final CustomStyle onlineStyle = new CustomStyle(R.drawable.slide_button_foreground_transparent,
            R.drawable.rider_slide_button_background_default, R.color.provider_color_orange);

    private static final CustomStyle offlineStyle = new CustomStyle(R.drawable.slide_button_foreground_transparent,
            R.drawable.soda_slide_button_background_blue, R.color.soda_color_slide_button_shimmer_blue);

    private static Logger2 logger = Loggers.getLogger("SofaOnlineActionView");

    interface OnlineActionListener {
        void onOnlineActionConfirmed();

        void onOfflineActionConfirmed();
    }

    private OnlineActionListener listener;

    public OnlineActionView(Context context) {
        this(context, null);
    }

    public OnlineActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the constructor, so every instance starts with full-width FrameLayout params at
     * the provider_60dp height and is its own slide listener.
     */
    public void initView() {
        int height = getResources().getDimensionPixelSize(R.dimen.provider_60dp);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        setOnSlideActionListener(this);
    }

    /**
     * "loading" matches neither real state, so the next setOnline or setOffline after a confirmed
     * slide always passes the equality check in internalSetState, even when it asks for the state
     * the button had before.
     */
    private void setLoadingState() {
        startLoading();
        setTag("loading");
    }

    private void internalSetState(String state) {
        logger.info("internalSetState curState: " + getTag() + " targetState: " + state);
        // Repeat requests return early so style and text are not reapplied; a null tag, as before
        // the first call, never matches.
        if (getTag() != null && getTag().equals(state)) {
            logger.info("internalSetState: Button state is %s already and return", state);
            return;
        }
        switch (state) {
            case "online": {
                setOnlineState();
                break;
            }
            case "offline": {
                setOfflineState();
                break;
            }
            // An unknown state is only logged; the tag and look stay as they were.
            default: {
                logger.warn("Unsupported state: %s !", state);
            }
        }
    }

    private void setOnlineState() {
        setShimmerEnable(true);
        stopLoading();
        setStyle(onlineStyle);
        setText(R.string.rider_online);
        setTag("online");
    }

    private void setOfflineState() {
        setShimmerEnable(false);
        stopLoading();
        setStyle(offlineStyle);
        setText(R.string.rider_offline);
        setTag("offline");
    }

    public void setOnline() {
        internalSetState("online");
    }

    public void setOffline() {
        internalSetState("offline");
    }

    @Override
    public void setText(CharSequence text) {
        logger.info("setText: " + text);
        // Null or empty text is dropped, so the button keeps its previous label instead of going
        // blank.
        if (TextUtils.isEmpty(text)) return;
        super.setText(text);
    }

    @Override
    public void onActionConfirmed(SlideButton button) {
        String tag = (String) button.getTag();
        logger.info("onActionConfirmed button state: %s", tag);
        // No tag yet, as before the first setOnline or setOffline, means the slide triggers
        // nothing.
        if (TextUtils.isEmpty(tag)) return;

        switch (tag) {
            case "online":
                setLoadingState();
                if (listener != null) listener.onOnlineActionConfirmed();
                break;
            case "offline":
                setLoadingState();
                if (listener != null) listener.onOfflineActionConfirmed();
                break;
            // A "loading" tag lands here, so further slides while a request is pending reach no
            // listener.
            default: break;
        }
    }

    @Override
    public void onActionCancel(SlideButton button) {

    }

    @Override
    public void onTouchActionDown(SlideButton button) {

    }

    @Override
    public void onTouchActionMove(SlideButton button) {

    }

    public void setOnlineActionListener(OnlineActionListener listener) {
        this.listener = listener;
    }
}
