/*
 * Watches app health while the rider is online and shows warning banners through the view.
 * onCreate builds the alert texts and two delayed-alert runnables, checks the current status once,
 * and then registers for status changes and online/offline changes. A missing network or disabled
 * GPS is shown at once. A lost push connection or an unavailable location is shown only if it
 * still holds after a one-minute delay on the handler. Going offline or becoming healthy cancels
 * pending runnables and hides the banner. onDestroy clears the handler and unregisters both
 * listeners.
 */
package com.didi.rider.component.appstatus;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.appstatus.AppStatus;
import com.didi.rider.appstatus.AppStatusListener;
import com.didi.rider.appstatus.AppStatusListenerAdapter;
import com.didi.rider.appstatus.AppStatusManager;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ProcessUtils;

import java.util.concurrent.TimeUnit;

class AppStatusPresenter extends AppStatusContract.Presenter {

    /**
     * 1 minute converted to milliseconds, which is 60000 ms. This is the delay before a push or
     * location problem becomes a banner.
     */
    private static final long ALERT_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private Logger2 logger = Loggers.getLogger("AppStatusPresenter");

    private AppStatusManager statusManager;

    private AppStatusListener statusListener;

    private RiderStateMachine stateMachine;
    private OnlineOfflineCallback stateListener;
    private Handler handler;

    private CharSequence networkAlertText;
    private CharSequence locationAlertText;
    /**
     * The same Runnable instances are posted and removed each time, because
     * Handler.removeCallbacks matches by identity. A new instance would never be cancelled.
     */
    private Runnable networkAlertRunnable;
    private Runnable locationAlertRunnable;

    AppStatusPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Order matters. The texts and runnables must exist before initStatus may show or post them.
     * new Handler() binds to the calling thread's Looper, so it must run on a thread that has one.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        statusManager = AppStatusManager.getInstance();
        statusListener = new MyAppStatusListener();
        stateMachine = RiderStateMachine.getInstance();
        stateListener = createStateListener();
        handler = new Handler();

        initAlertTexts();
        initRunnables();
        initStatus();

        logger.info("onCreate currentState: " + stateMachine);
        // The status listener is added only while online. The online/offline callback is always
        // registered, so it can add or remove the status listener on later transitions.
        if (stateMachine.isOnline()) {
            // 开始监听
            statusManager.addListener(statusListener);
        }
        stateMachine.addOnlineOfflineCallback(stateListener);
    }

    private void initAlertTexts() {
        networkAlertText = buildAlertText(getContext().getString(R.string.rider_app_status_alert_network_title),
                getContext().getString(R.string.rider_app_status_alert_network_subtitle));
        locationAlertText = buildAlertText(getContext().getString(R.string.rider_app_status_alert_location_title),
                getContext().getString(R.string.rider_app_status_alert_location_subtitle));
    }

    private void initRunnables() {
        networkAlertRunnable = new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                logger.info("NetworkAlertRunnable run() " + statusManager.isCurrentHealthy());
                // Checks again when the delay ends. If both network and push have recovered,
                // nothing is shown.
                if ((statusManager.isNetworkAvailable()) && (statusManager.isPushConnected())) {
                    return;
                }

                showNetworkAlert();
                // 上报
                TraceUtil.trackAppStatus(ProcessUtils.isMainProcess(getContext()) ? 1 : 3);
            }

            @Override
            public String toString() {
                return "NetworkAlertRunnable";
            }
        };
        locationAlertRunnable = new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                logger.info("LocationAlertRunnable run() " + statusManager.isCurrentHealthy());
                if ((statusManager.isGpsEnabled()) && (statusManager.isLocationAvailable())) {
                    return;
                }

                showLocationAlert();
                // 上报
                TraceUtil.trackAppStatus(ProcessUtils.isMainProcess(getContext()) ? 2 : 4);
            }

            @Override
            public String toString() {
                return "LocationAlertRunnable";
            }
        };
    }

    /**
     * Does nothing while offline. Online, it checks the same order the listener uses: network,
     * push, GPS, location. Only the first failure acts. For example, with network up and push
     * down, the network runnable is posted and the GPS state is not looked at. If no check fails
     * but isCurrentHealthy is false, the banner is left unchanged.
     */
    private void initStatus() {
        logger.info("initStatus: " + stateMachine);

        if (stateMachine.isOnline()) {
            if (statusManager.isCurrentHealthy()) {
                hideAlert();
                return;
            }

            if (!statusManager.isNetworkAvailable()) { // 无网络立即提示
                showNetworkAlert();
                return;
            }

            if (!statusManager.isPushConnected()) { // 推送异常延迟提示
                postAlertRunnable(networkAlertRunnable);
                return;
            }

            if (!statusManager.isGpsEnabled()) { // 无GPS立即提示
                showLocationAlert();
                return;
            }

            if (!statusManager.isLocationAvailable()) { // 定位异常延迟提示
                postAlertRunnable(locationAlertRunnable);
                return;
            }
        }
    }

    /**
     * Only the title is bold. For a title of 4 chars and a subtitle of 6, the span covers chars 0
     * to 4 of the 10.
     */
    private SpannableStringBuilder buildAlertText(String title, String subTitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title).append(subTitle);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private OnlineOfflineCallback createStateListener() {
        return new OnlineOfflineCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            // Stops listening first, so that no status update arrives after the banner is hidden,
            // then drops both pending delayed alerts.
            @Override
            protected void onStateOffline() {
                logger.info("onStateOffline");
                super.onStateOffline();
                statusManager.removeListener(statusListener);
                removeAlertRunnable(networkAlertRunnable);
                removeAlertRunnable(locationAlertRunnable);
                hideAlert();
            }

            // Shows the current state before adding the listener, so the banner is correct even if
            // no status update follows.
            @Override
            protected void onStateOnline() {
                logger.info("onStateOnline");
                super.onStateOnline();
                initStatus();
                statusManager.addListener(statusListener);
            }
        };
    }

    private CharSequence getNetworkAlertText() {
        return networkAlertText;
    }

    private CharSequence getLocationAlertText() {
        return locationAlertText;
    }

    private void showNetworkAlert() {
        logger.info("showNetworkAlert");
        getLogicView().setAlertContent(getNetworkAlertText(), null);
    }

    private void showLocationAlert() {
        logger.info("showLocationAlert");
        getLogicView().setAlertContent(getLocationAlertText(), null);
    }

    private void hideAlert() {
        logger.info("hideAlert");
        getLogicView().hide();
    }

    /**
     * Posting a runnable that is already queued adds a second run. The listener's edge flags
     * prevent repeat posts, but initStatus does not check them.
     */
    private void postAlertRunnable(Runnable runnable) {
        logger.info("postDelay " + runnable);
        handler.postDelayed(runnable, ALERT_DELAY_MILLIS);
    }

    private void removeAlertRunnable(Runnable runnable) {
        logger.info("remove " + runnable);
        handler.removeCallbacks(runnable);
    }

    /**
     * Passing null removes every pending callback and message on this handler, which covers both
     * alert runnables.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
        stateMachine.removeOnlineOfflineCallback(stateListener);
        statusManager.removeListener(statusListener);
    }

    /**
     * 异常状态监听器，只监听网络和定位状态
     */
    class MyAppStatusListener extends AppStatusListenerAdapter {
        /**
         * Both start true, so the first failure counts as a transition. Each is set false when its
         * runnable is posted and reset only when the whole status turns healthy.
         */
        private boolean mLastPushConnected = true;
        private boolean mLastLocationAvailable = true;

        MyAppStatusListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void updateStatus(AppStatus status) {
            super.updateStatus(status);

            final boolean currentHealthy = statusManager.isCurrentHealthy();
            logger.info("updateStatus mLastPushConnected: " + mLastPushConnected
                    + " mLastLocationAvailable: " + mLastLocationAvailable);

            // A healthy status clears everything: the banner, both pending runnables and both edge
            // flags.
            if (currentHealthy) {
                hideAlert();
                removeAlertRunnable(networkAlertRunnable);
                removeAlertRunnable(locationAlertRunnable);
                mLastPushConnected = true;
                mLastLocationAvailable = true;
                return;
            }

            // Shows the network banner at once and leaves any pending runnables queued.
            if (!statusManager.isNetworkAvailable()) { // 无网络立即提示
                showNetworkAlert();
                return;
            }

            if (!statusManager.isPushConnected()) { // 推送异常延迟提示
                // Posts only on the change from connected to disconnected. Repeated updates during
                // one outage do not restart the one-minute timer.
                if (mLastPushConnected) {
                    postAlertRunnable(networkAlertRunnable);
                    mLastPushConnected = false;
                }
                return;
            }
            // Push is connected here, so a pending network alert is cancelled. mLastPushConnected
            // stays false until a healthy update resets it.
            removeAlertRunnable(networkAlertRunnable);

            if (!statusManager.isGpsEnabled()) { // 无GPS立即提示
                showLocationAlert();
                return;
            }

            if (!statusManager.isLocationAvailable()) { // 定位异常延迟提示
                if (mLastLocationAvailable) {
                    postAlertRunnable(locationAlertRunnable);
                    mLastLocationAvailable = false;
                }
                return;
            } else {
                // Location is usable again, so a pending location alert is dropped. A banner
                // already shown stays until a healthy update hides it.
                removeAlertRunnable(locationAlertRunnable);
            }
        }
    }

}
