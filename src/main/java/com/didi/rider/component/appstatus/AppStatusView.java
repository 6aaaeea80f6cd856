/*
 * Shows app-status warnings as a global notification instead of inside its own layout, which is
 * just an empty View. setAlertContent hides the notification on empty text and otherwise builds
 * and shows a new red warning notification of type APP_STATUS. hide dismisses by that type through
 * the shared NotificationManager. onCreate and onDestroy both call hide, so no warning is left
 * over from before creation or after destruction.
 */
package com.didi.rider.component.appstatus;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.widget.notification.Notification;
import com.didi.rider.widget.notification.NotificationManager;
import com.didi.rider.widget.notification.NotificationType;
import com.didi.rider.widget.notification.RiderNotificationView;
import com.didi.soda.andy.tools.AppLog;

class AppStatusView extends AppStatusContract.View {
    private Notification<RiderNotificationView.Data> notification;

    AppStatusView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected android.view.View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Returns a blank View, because the visible content comes from the NotificationManager and
        // not from this view's hierarchy.
        return new android.view.View(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        hide();
    }

    @Override
    protected void onDestroy() {
        hide();
        super.onDestroy();
    }

    @Override
    void setAlertContent(CharSequence content, android.view.View.OnClickListener clickListener) {
        // TextUtils.isEmpty is true for null as well as for zero length. Either one hides the
        // notification instead of showing an empty banner.
        if (TextUtils.isEmpty(content)) {
            hide();
        } else {
            showAlert(content, clickListener);
        }
    }


    /**
     * 显示异常提示
     * @param content 通知文字
     */
    private void showAlert(CharSequence content, android.view.View.OnClickListener clickListener) {

        AppLog.debugAt("AppStatusView", "show() called with: content = [" + content + "]", 2);


        // Each call builds a new Notification and overwrites this field. getContext() must be an
        // Activity, or the cast below throws ClassCastException.
        notification = new Notification<RiderNotificationView.Data>()
                .setType(NotificationType.APP_STATUS)
                .setAutoHide(false)
                .setClickable(true)
                .setDuration(7000)
                .setView(new RiderNotificationView((Activity) getContext()) {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    // Calls the given listener with a null view, so the listener must not rely on
                    // its argument. Always returns false, and with a null listener the click does
                    // nothing.
                    @Override
                    protected boolean onClick(android.view.View view,int position) {
                        if (clickListener != null) {
                            clickListener.onClick(null);
                        }
                        return false;
                    }
                })
                .setData(RiderNotificationView.Data.build()
                        .setBgColor(R.color.rider_color_E06060)
                        .setContent(content)
                        .setContentTextColor(R.color.white)
                        .setIconRes(R.drawable.provider_ic_notice_warning));

        notification.show();
    }

    /**
     * 隐藏异常提示
     */
    @Override
    void hide() {
        // Dismisses by type, so it removes any APP_STATUS notification, including one shown by
        // another instance or never shown here.
        NotificationManager.getInstance().dismiss(NotificationType.APP_STATUS);
    }
}
