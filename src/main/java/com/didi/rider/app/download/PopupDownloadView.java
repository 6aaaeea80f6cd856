/*
 * Renders the update popup's content: a title, a message, a row with positive and negative
 * buttons, and a progress bar whose caption doubles as a tappable action. A presenter configures
 * it through chainable package-private setters, most of which ignore empty text, and receives
 * button taps through the Callback interface. onCreateContent must run first to inflate the layout
 * and bind the views. setCallback must be called before either button is tapped, because the
 * button listeners call it without a null check.
 */
package com.didi.rider.app.download;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nova.assembly.popup.base.PopupPresenter;
import com.didi.nova.assembly.popup.base.PopupView;
import com.didi.nova.assembly.popup.widget.PopupCloseView;
import com.didi.rider.R;
import com.didi.upgrade.sdk.UpgradeTracker;

public class PopupDownloadView<P extends PopupPresenter> extends PopupView<P> {

    /**
     * 按钮布局
     */
    private LinearLayout buttonLayout;
    private Button negativeButton;
    private Button positiveButton;

    private ProgressBar progressBar;
    private TextView progressText;
    private RelativeLayout progressLayout;

    private TextView titleView;
    private TextView messageView;
    /**
     * Set by the presenter; both buttons forward their taps to it.
     */
    private Callback callback;

    @Override
    public void onCreateContent(LayoutInflater inflater, PopupCloseView contentView) {
        inflater.inflate(R.layout.nova_download_view, contentView, true);

        negativeButton = (Button) contentView.findViewById(R.id.button_negative);
        positiveButton = (Button) contentView.findViewById(R.id.button_positive);
        progressBar = (ProgressBar) contentView.findViewById(R.id.provider_dialog_progressbar);
        progressText = (TextView) contentView.findViewById(R.id.provider_dialog_progressbar_txt);
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        messageView = (TextView) contentView.findViewById(R.id.text_message);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.provider_btn_layout);
        progressLayout = (RelativeLayout) contentView.findViewById(R.id.provider_dialog_progressbar_layout);
        // Records a show event each time the content is built.
        UpgradeTracker.trackShow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        positiveButton.setPressed(true);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.positive(v);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.negative(v);
            }
        });
    }

    PopupDownloadView setProgress(int percent) {
        progressBar.setProgress(percent);
        return this;
    }

    /**
     * Empty text is ignored and leaves visibility as it was. Any other text also makes the
     * progress layout visible, so setting a label reveals the progress area.
     */
    PopupDownloadView setProgressText(String progressText) {
        if (TextUtils.isEmpty(progressText)) {
            return this;
        }
        this.progressText.setText(progressText);
        progressLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Turns the progress area into a plain button: the bar is hidden and the caption is restyled
     * with the given color and background. Empty text leaves everything unchanged.
     */
    PopupDownloadView setProgressTextStyle(String text, int textColor, int backgroundRes) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        this.progressText.setText(text);
        progressBar.setVisibility(View.GONE);
        this.progressText.setTextColor(textColor);
        this.progressText.setBackgroundResource(backgroundRes);
        return this;
    }

    PopupDownloadView setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        return this;
    }

    PopupDownloadView setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        return this;
    }

    PopupDownloadView setMessageHtml(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Interprets the message as HTML, so markup in the description is rendered rather than
            // shown as text.
            messageView.setText(Html.fromHtml(message));
        }
        return this;
    }

    /**
     * Showing either button also shows their shared row. Only setButtonLayoutVisibility hides it
     * again.
     */
    PopupDownloadView setPositiveText(String text) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
            buttonLayout.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    PopupDownloadView setNegativeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
            buttonLayout.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    PopupDownloadView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Applies the given visibility directly, with no empty-text guard like the text setters.
     */
    PopupDownloadView setButtonLayoutVisibility(int visibility) {
        this.buttonLayout.setVisibility(visibility);
        return this;
    }

    PopupDownloadView setProgressLayoutVisibility(int visibility) {
        this.progressLayout.setVisibility(visibility);
        return this;
    }

    PopupDownloadView setProgressTextClickListener(View.OnClickListener listener) {
        progressText.setOnClickListener(listener);
        return this;
    }

    /**
     * Clickability is toggled separately from the listener, so an action can be paused and resumed
     * without rebinding it.
     */
    PopupDownloadView setProgressTextClickable(boolean clickable) {
        progressText.setClickable(clickable);
        return this;
    }

    /**
     * Implemented by the presenter; each method receives the tapped button.
     */
    interface Callback {
        void positive(View view);

        void negative(View view);
    }
}
