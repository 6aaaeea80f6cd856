/*
 * Keeps the app in a foreground service whose start intents are handled on the BaseService worker
 * thread. launch starts it only when ApolloConfig.isKeepAliveEnabled() returns true; halt stops it
 * unconditionally. An intent carries an int type under KEY_INTENT_TYPE. The subtitle type rebuilds
 * the notification with new text, and the can-stop type sets the static stopAllowed flag.
 * BaseService reads that flag through canStop after each handled intent, so the service stops
 * itself only when handling leaves the flag true.
 */
package com.didi.rider.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.sdk.logging.Logger2;

/**
 * Used to make Rider higher priority
 */

public class RiderService extends BaseService {
    private static final String NOTICE_TICKER = "Ticker";
    private static final String KEY_INTENT_TYPE = "RiderService.Key.Intent";
    /**
     * Default from getIntExtra when no type extra is present, as with the intent launch builds; it
     * matches no case, so such an intent changes nothing.
     */
    private static final int VALUE_INTENT_NONE = 0;
    private static final int VALUE_INTENT_SUBTITLE = 205;
    private static final int VALUE_INTENT_CANSTOP = 206;
    private static final String KEY_SUB_TITLE = "subtitle";
    private static final String KEY_CANSTOP = "canstop";

    private static Logger2 logger = Loggers.getLogger("RiderService");
    /**
     * Static, so the value outlives a single service instance within the process; it starts false,
     * so the service keeps running until a can-stop intent carrying true is handled.
     */
    private static boolean stopAllowed;

    public RiderService() {
        // set single thread name
        super("RiderService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients that bind receive no binder.
        return null;
    }

    public static void launch(Context context) {
        logger.debug("startRiderService() called with: context = [" + context + "]");
        if (ApolloConfig.isKeepAliveEnabled()) {
            logger.info("waimai_keep_alive_toggle allow");
            // Any exception from startService is printed and swallowed, so launch never throws to
            // its caller.
            try {
                context.startService(new Intent(context, RiderService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void halt(Context context) {
        logger.debug("stopRiderService() called");
        try {
            context.stopService(new Intent(context, RiderService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("onCreate() called" + " this:" + this);
        showNotification(getString(R.string.rider_notice_title));
        // Called after super.onCreate, but the flag is first read in onStartCommand, so even the
        // first start uses redelivery.
        setRedeliverIntent(true);
    }

    private void showNotification(String subtitle) {
        logger.debug("startForground() called with: subtitle = [" + subtitle + "]");
        Notification.Builder b = new Notification.Builder(this);
        Intent switchIntent = new Intent(this, RiderMainActivity.class);
        switchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and no flags, so repeated calls yield the same PendingIntent; CLEAR_TOP
        // brings an existing main activity forward and removes activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, switchIntent, 0);
        b.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(NOTICE_TICKER)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(subtitle);
        // The fixed id 1 makes every call replace the same notification, which is how subtitle
        // intents change the text in place.
        startForeground(1, b.build());
    }

    @Override
    public void onDestroy() {
        logger.info("onDestroy() called" + " sCanStop:" + stopAllowed + " this:" + this);
        super.onDestroy();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A null intent is only logged; the handler still calls canStop and may stop the service
        // afterwards.
        if (intent == null) {
            logger.error("onHandleIntent() returned: null intent");
            return;
        }
        int intentValue = intent.getIntExtra(KEY_INTENT_TYPE, VALUE_INTENT_NONE);
        switch (intentValue) {
            case VALUE_INTENT_SUBTITLE: {
                logger.debug(
                        "onHandleIntent() called with: "
                                + "VALUE_INTENT_SUBTITLE"
                                + " sCanStop:"
                                + stopAllowed
                                + " this:"
                                + this);
                // A subtitle intent without the subtitle extra leaves the notification as it is.
                if (intent.hasExtra(KEY_SUB_TITLE)) {
                    showNotification(intent.getStringExtra(KEY_SUB_TITLE));
                }
            }
            break;
            case VALUE_INTENT_CANSTOP: {
                logger.debug(
                        "onHandleIntent() called with: "
                                + "VALUE_INTENT_CANSTOP"
                                + " sCanStop:"
                                + stopAllowed
                                + " this:"
                                + this);
                // A missing extra reads as false and forbids stopping. With true, the handler's
                // canStop check runs right after this method returns, so stopSelf is called for
                // this very start id.
                stopAllowed = intent.getBooleanExtra(KEY_CANSTOP, false);
            }
            break;
            default:
        }
    }

    @Override
    protected boolean canStop() {
        return stopAllowed;
    }
}
