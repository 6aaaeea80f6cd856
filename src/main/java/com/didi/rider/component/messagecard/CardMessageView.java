/*
 * Presents the route-change card as a notification rather than through its own layout. inflateView
 * returns an empty View, and showCard builds a Notification in the CARD_MESSAGE category with a
 * darker title and a lighter content line, set to auto-hide with a duration of 8000 and marked
 * cancelable. hideCard dismisses by category through NotificationManager, and onDestroy calls it
 * so a card is dismissed when the view goes away.
 */
package com.didi.rider.component.messagecard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.util.ui.RainbowText;
import com.didi.rider.widget.notification.Notification;
import com.didi.rider.widget.notification.NotificationManager;
import com.didi.rider.widget.notification.NotifyCategory;
import com.didi.rider.widget.notification.RiderNotificationView;
import com.didi.soda.andy.tools.AppLog;

public class CardMessageView extends RiderMvpView<CardMessagePresenter> {
    /**
     * Holds only the latest card built by showCard; hideCard does not use it.
     */
    private Notification<RiderNotificationView.Data> notification;

    public CardMessageView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onDestroy() {
        this.hideCard();
        super.onDestroy();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // An empty placeholder view, since the card is drawn by the notification system, not by
        // this component's layout.
        return new View(this.getContext());
    }

    public void showCard(String title, String content) {
        AppLog.debug("CardMessageView", "show() called with: title = [" + title + "], content = [" + content + "]");
        // Each call builds a new notification and overwrites the field, so only the most recent
        // card is referenced here.
        this.notification = (new Notification<RiderNotificationView.Data>()).setCategory(NotifyCategory.CARD_MESSAGE)
                .setAutoHide(true)
                .setCancelable(true)
                .setDuration(8000)
                .setNotificationView(new RiderNotificationView((Activity) this.getContext()))
                .setData(RiderNotificationView.Data.build()
                        .setBgColor(R.color.white)
                        .setContent(RainbowText.from((TextView) null)
                                .text(title)
                                .color(0xFF333333)
                                .insert()
                                .text(content)
                                .color(0xFF666666)
                                .insert()
                                .getText())
                        .setIconRes(R.drawable.provider_ic_notice_common));
        this.notification.show();
    }

    public void hideCard() {
        // Dismisses by category rather than through the stored notification, so it does not depend
        // on showCard having run first.
        NotificationManager.getInstance().dismiss(NotifyCategory.CARD_MESSAGE);
    }
}
