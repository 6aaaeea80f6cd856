/*
 * Inflates the message detail layout and exposes three TextViews, bound by id, that
 * MessageDetailPresenter fills with the page title, the message title and the message body.
 */
package com.didi.rider.business.message.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpView;

public class MessageDetailView extends RiderMvpView<MessageDetailPresenter> {

    @BindView(R.id.rider_page_title)
    TextView mPageTitle;

    @BindView(R.id.rider_page_message_title)
    TextView mTitle;

    @BindView(R.id.rider_page_message_detail)
    TextView mDetail;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false the returned view is the layout root itself, and the parent only
        // supplies layout params.
        return inflater.inflate(R.layout.rider_page_message_detail, parent, false);
    }
}
