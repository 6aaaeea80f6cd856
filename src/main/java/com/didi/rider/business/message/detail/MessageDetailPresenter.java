/*
 * Takes the message entity from the page arguments at construction and, in onCreate, writes the
 * page title, message title and message content into the view's text fields.
 */
package com.didi.rider.business.message.detail;

import android.os.Bundle;

import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.net.entity.message.MessageItemEntity;

public class MessageDetailPresenter extends RiderMvpPresenter<MessageDetailView> {

    private MessageItemEntity entity;

    public MessageDetailPresenter(Bundle args) {
        // The entity is read under the key "MessageDetailPresenter", so the caller opening this
        // page must use that key, or the entity is null and only the page title is set.
        entity = (MessageItemEntity) args.getSerializable("MessageDetailPresenter");
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        getLogicView().mPageTitle.setText(R.string.rider_message_detail);
        if (entity != null) {
            getLogicView().mTitle.setText(entity.title);
            getLogicView().mDetail.setText(entity.content);
        }
    }
}
