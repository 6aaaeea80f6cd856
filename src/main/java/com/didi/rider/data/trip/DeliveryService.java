/*
 * Process-wide singleton that, once started, plays trip sounds on trip state changes and reacts to
 * token errors reported by RpcErrorRepo. start() registers a TripEventListener on
 * RiderStateMachine and subscribes to the error stream through three callback objects. Those
 * objects hand control back to filterTokenError, acceptTokenError and onTokenErrorFailure. A
 * matching token error stops trip polling and deactivates the state machine. Depending on the
 * error kind and which activities are alive, it then opens an H5 route, kills the process, or logs
 * out.
 */
package com.didi.rider.data.trip;

import android.app.Application;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.LogManager;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.hotpatch.Hack;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.app.login.LoginLauncher;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.net.RpcErrorRepo;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.TripEventListener;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class DeliveryService {

    private Logger2 logger = Loggers.getLogger("DeliveryService");

    /**
     * Guards start(), so the listener and the subscription are added only once per instance.
     */
    private boolean running = false;

    private TripEventListener stateListener;

    /**
     * Holds the token-error subscription so its Disposable stays referenced.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private DeliveryService() {
        // Built once so that the same listener instance is the one registered in start().
        stateListener = createStateListener();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private TripEventListener createStateListener() {
        return new TripEventListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onNewTripStart() {
                logger.info("onNewTripStart");
                // Tags later log output with the new trip's id before any sound plays.
                LogManager.setLogTag(TripRepo.getInstance().getTripId());
                // Special deliveries get the pack-up sound instead of the regular new-trip sound.
                if (TripRepo.getInstance().isSpecialDelivery()) {
                    TripSoundManager.getInstance().playPackUpNewTrip();
                } else {
                    TripSoundManager.getInstance().playNewTrip();
                }
            }

            @Override
            public void onTripFinish() {
                logger.info("onTripFinish");
                TripSoundManager.getInstance().playTripFinished();
            }
        };
    }

    public static DeliveryService getInstance() {
        return SingletonHolder.getInstance(DeliveryService.class);
    }

    //订阅token错误
    private void subscribeTokenErrors() {
        // Each call creates an independent subscription; start()'s running check keeps this from
        // running twice.
        Disposable disposable = RpcErrorRepo.getInstance().subscribeToErrors(
                new DeliveryServiceLambda0(this),
                new DeliveryServiceLambda1(this),
                new DeliveryServiceLambda2(this));
        disposables.add(disposable);
    }

    // Filter, consumer and error handler of the token error subscription.
    final boolean filterTokenError(RpcErrorRepo.RpcErrorModel rpcErrorModel) throws Exception {
        logger.info("registerTokenError test: " + rpcErrorModel);
        // Only models that RpcErrorRepo classifies as invalid tokens reach acceptTokenError; every
        // other RPC error is dropped here.
        return RpcErrorRepo.getInstance().isTokenInvalid(rpcErrorModel);
    }

    final void acceptTokenError(RpcErrorRepo.RpcErrorModel model) throws Exception {
        logger.info("registerTokenError accept: " + model);
        handleTokenError(model);
    }

    final void onTokenErrorFailure(Throwable throwable) throws Exception {
        // Stream errors are only logged, with no retry or resubscription.
        logger.error("registerTokenError onError: " + throwable);
    }

    private void handleTokenError(RpcErrorRepo.RpcErrorModel rpcEntity) {
        // Activity liveness is sampled before any shutdown, so both flags describe the moment the
        // error arrived.
        boolean isMainActivityAlive = ActivityStack.getInstance().isAlive(RiderMainActivity.class);
        boolean isNoAliveActivity = ActivityStack.getInstance().hasNoAliveActivity();
        logger.info("handleTokenError " + rpcEntity + " isMainActivityAlive: "
                + isMainActivityAlive + " noActivityAlive: " + isNoAliveActivity + " Token失效，停止轮询!");
        // Polling and the state machine are shut down for every token error, whichever branch
        // follows.
        TripRepo.getInstance().stopPolling();
        RiderStateMachine.getInstance().deactivate();
        // Unregistered-API errors are routed to an H5 page; any other invalid token ends in
        // logout.
        if (RpcErrorRepo.getInstance().isApiUnregistered(rpcEntity)) {
            // Without a URL there is nowhere to route, so handling ends after the shutdown above.
            if (TextUtils.isEmpty(rpcEntity.mH5Url)) {
                logger.error("handleTokenError failed: url is empty!");
                return;
            }

            // With no activity alive the page could not be shown, so the process is ended instead.
            if (isNoAliveActivity) {
                logger.error("handleTokenError failed: No Activity is alive! & Kill process");
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }

            // If activities exist but the main one is not among them, nothing is opened; the route
            // carries extra_error_code 300.
            if (isMainActivityAlive) {
                Router.getInstance().path(rpcEntity.mH5Url).putInt("extra_error_code", 300).open();
            }
        } else {
            logger.info("Token invalid -> Logout & Restart.");
            // Logout receives the application context from ContextHolder, not an activity.
            LoginLauncher.logout(ContextHolder.get(Application.class));
        }
    }

    public void start() {
        logger.info("start isRunning: " + isRunning());
        // A second call returns here; the flag is set before registration and subscription.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        RiderStateMachine.getInstance().addTripEventListener(stateListener);

        subscribeTokenErrors();
    }

    private boolean isRunning() {
        return running;
    }

    private void setRunning(boolean running) {
        this.running = running;
    }
}
