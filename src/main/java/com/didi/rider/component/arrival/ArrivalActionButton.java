/*
 * A slide-to-confirm button that keeps its state as a string in the view tag. init puts it in the
 * "arrive" state. A confirmed slide in that state switches the tag to "loading" and notifies the
 * attached ArrivalActionListener. resetToArrive brings back the arrive label and tag, and
 * onActionConfirmed reads the tag written by applyState or showLoadingState.
 */
package com.didi.rider.component.arrival;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.widget.SlideButton;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;

public class ArrivalActionButton extends SlideButton implements SlideButton.OnSlideActionListener {
    private static Logger2 LOG = Loggers.getLogger("ArrivalActionButton");

    /**
     * Called when a slide is confirmed while the tag is "arrive"; ArrivalContract.Presenter
     * implements it.
     */
    interface ArrivalActionListener {
        void onArrivalActionConfirmed();
    }

    private ArrivalActionListener actionListener;

    public ArrivalActionButton(Context context) {
        this(context, null);
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public ArrivalActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs once per instance whichever one the
     * inflater uses.
     */
    public ArrivalActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The button registers itself as its own slide listener, so confirmed slides reach
     * onActionConfirmed below.
     */
    void init() {
        setOnSlideActionListener(this);
        setStyle(CustomStyle.DEFAULT_STYLE);
        resetToArrive();
    }

    /**
     * onActionConfirmed has no case for "loading", so further slides do nothing until
     * resetToArrive sets the tag back to "arrive".
     */
    private void showLoadingState() {
        startLoading();
        setTag("loading");
    }

    @Override
    protected void onAttachedToWindow() {
        LOG.debug("onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LOG.debug("onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void onTouchActionDown(SlideButton slideButton) {
        LOG.debug("onTouchActionDown");
    }

    @Override
    public void onTouchActionMove(SlideButton slideButton) {
        LOG.debug("onTouchActionMove");
    }

    @Override
    public void onActionCancel(SlideButton slideButton) {
        LOG.debug("onActionCancel");
    }

    @Override
    public void onActionConfirmed(SlideButton slideButton) {
        // With no tag set, getTag returns null, and the empty check below turns the confirmation
        // into a no-op.
        String currentState = (String) slideButton.getTag();
        LOG.debug("onActionConfirmed button state: %s", currentState);

        if (TextUtils.isEmpty(currentState)) {
            return;
        }

        switch (currentState) {
            case "arrive":
                showLoadingState();
                // The listener is null before setActionListener runs and after ArrivalView clears
                // it in onDestroy.
                if (actionListener != null) {
                    actionListener.onArrivalActionConfirmed();
                }
                break;

            default:
                break;
        }
    }

    private void applyState(String targetState) {
        LOG.debug("internalSetState curState: " + getTag() + " targetState: " + targetState);
        // Asking for the state already held returns early, so a second resetToArrive neither
        // resets the slide nor the text. Any target other than "arrive" only logs a warning.
        if (getTag() != null && getTag().equals(targetState)) {
            LOG.debug("internalSetState: Button state is %s already and return", targetState);
            return;
        }
        switch (targetState) {
            case "arrive":
                showArriveState();
                break;

            default:
                LOG.warn("Unsupported state: %s !", targetState);
                break;
        }
    }

    private void showArriveState() {
        reset();
        setText(R.string.rider_arrive_shop);
        setTag("arrive");
    }

    public void resetToArrive() {
        applyState("arrive");
    }

    @Override
    public void setText(CharSequence text) {
        LOG.debug("setText: " + text);
        // Null or empty text is dropped and the previous label stays. So when ArrivalView passes
        // an empty tip after resetToArrive, the arrive label set by showArriveState remains.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        super.setText(text);
    }

    public void setActionListener(ArrivalActionListener listener) {
        actionListener = listener;
    }
}
