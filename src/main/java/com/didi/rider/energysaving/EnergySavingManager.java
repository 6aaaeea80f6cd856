/*
 * Picks a screen-dim delay from the state the rider state machine creates and from the screen
 * energy saving config, and tells registered listeners when the delay changes or the screen should
 * light up. start() registers a state-creation callback and subscribes to the trip status and
 * station name streams. Trip status events always light up listeners, while state and station
 * events do nothing while the never-dim setting is on. The current delay lives in
 * NetConfig.timeoutMillis, and listeners hear of a change only when a new value passes the minimum
 * check and differs from it.
 */
package com.didi.rider.energysaving;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.data.setting.RiderLocalConfigStorage;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.NetConfig;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didi.rider.statemachine.state.OfflineState;
import com.didi.rider.statemachine.state.OnTheWayState;
import com.didi.rider.statemachine.state.OnlineState;
import com.didi.rider.statemachine.state.WaitingState;
import com.didi.rider.statemachine.state.WaitingTimeoutState;
import com.didi.sdk.logging.Logger2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class EnergySavingManager {

    private final RiderLocalConfigStorage configStorage = RiderLocalConfigStorage.getInstance();
    private Logger2 logger = Loggers.getLogger("EnergySavingManager");
    /**
     * Notification loops iterate this list directly, so a listener must not add or remove
     * listeners from inside a callback, or the loop throws ConcurrentModificationException.
     */
    private ArrayList<ScreenDimDelayChangeListener> listeners = new ArrayList<>();
    private StateCreateCallback stateListener;
    /**
     * Holds the two TripRepo subscriptions made in start().
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private EnergySavingManager() {
    }

    public static EnergySavingManager getInstance() {
        return SingletonHolder.getInstance(EnergySavingManager.class);
    }

    public boolean isScreenNeverDim() {
        return configStorage.getConfig().mScreenNeverDim;
    }

    public void start() {
        // Removing the previous callback first keeps a single state callback registered when
        // start() runs again.
        if (stateListener != null) {
            RiderStateMachine.getInstance().removeStateCreateCallback(stateListener);
        }

        stateListener = new StateCreateCallback() {
            @Override
            public void on(Class<? extends State> state) {
                boolean hasTrip = TripRepo.getInstance().hasTrip();
                logger.info("on state: " + state + " hasTrip: " + hasTrip);

                // The never-dim setting returns before the config is read, leaving the stored
                // delay and listeners untouched.
                if (isScreenNeverDim()) {
                    return;
                }

                ApolloConfig.ScreenEnergySavingConfig config = ApolloConfig.getScreenEnergySavingConfig();

                // A working value above zero enables the feature. Offline and any unlisted state
                // use the default interval, Online uses the listen interval, and OnTheWay, Waiting
                // and WaitingTimeout use the trip interval.
                if (config.getWorking() > 0) {
                    if (state.equals(OfflineState.class)) {
                        setScreenDimDelay2(config.getScreenIntervalDefault());
                    } else if (state.equals(OnlineState.class)) {
                        setScreenDimDelay2(config.getScreenIntervalListen());
                    } else if (state.equals(OnTheWayState.class)) {
                        setScreenDimDelay2(config.getScreenIntervalTrip());
                    } else if (state.equals(WaitingState.class)) {
                        setScreenDimDelay2(config.getScreenIntervalTrip());
                    } else if (state.equals(WaitingTimeoutState.class)) {
                        setScreenDimDelay2(config.getScreenIntervalTrip());
                    } else {
                        setScreenDimDelay2(config.getScreenIntervalDefault());
                    }
                    // Runs after the delay update, so listeners already have any new delay when
                    // asked to light up.
                    notifyLightUp();
                } else {
                    // -1 is negative, so it passes the minimum check in setScreenDimDelay2; a
                    // disabled config stores -1 and notifies listeners when it differs from the
                    // stored value.
                    setScreenDimDelay2(-1);
                }
            }
        };

        RiderStateMachine.getInstance().addStateCreateCallback(stateListener);

        // Errors from either stream go to empty handlers, so a stream failure is dropped without
        // any log.
        disposables.add(TripRepo.getInstance().subscribeTripStatus(
                s -> onTripEvent(s),
                throwable -> ignoreTripError(throwable)));

        disposables.add(TripRepo.getInstance().subscribeStationName(
                s -> onConfigEvent(s),
                throwable -> ignoreConfigError(throwable)));

    }

    /**
     * Lights up listeners for every trip status, without checking the never-dim setting or the
     * config, unlike onConfigEvent.
     */
    final void onTripEvent(String s) throws Exception {
        notifyLightUp();
    }

    final static void ignoreTripError(Throwable throwable) throws Exception {
    }

    /**
     * A station name event lights up listeners only when the never-dim setting is off and the
     * config's working value is above zero.
     */
    final void onConfigEvent(String s) throws Exception {
        if (isScreenNeverDim()) {
            return;
        }

        if (ApolloConfig.getScreenEnergySavingConfig().getWorking() > 0) {
            notifyLightUp();
        }
    }

    final static void ignoreConfigError(Throwable throwable) throws Exception {
    }


    public boolean addListener(ScreenDimDelayChangeListener l) {
        if (l != null) {
            return listeners.add(l);
        } else {
            disposables.dispose();
            return false;
        }
    }

    public boolean removeListener(ScreenDimDelayChangeListener l) {
        if (l != null) {
            return listeners.remove(l);
        } else {
            return false;
        }
    }

    private void notifyDelayChanged(int delay) {
        for (ScreenDimDelayChangeListener l : listeners) {
            // Each call is caught on its own, so one listener that throws does not stop the rest
            // from being notified.
            try {
                l.screenDimdelayChange(delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyLightUp() {
        for (ScreenDimDelayChangeListener l : listeners) {
            try {
                l.lightUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Traced: 3000 returns early; 8000 while 8000 is stored does nothing; 8000 while 10000 is
     * stored stores 8000 and notifies; -1 goes through, since the check covers only 0 to 4999.
     */
    protected void setScreenDimDelay2(int screenDimDelay) {
        logger.info("setScreenDimDelay() called with: screenDimDelay = [" + screenDimDelay + "]");
        //最小延迟，否则忽略该指令
        if (screenDimDelay < 5000 && screenDimDelay >= 0) {
            return;
        }

        // The stored delay is the static NetConfig.timeoutMillis, so it is shared with any other
        // code that reads or writes that field.
        if (NetConfig.timeoutMillis != screenDimDelay) {
            NetConfig.timeoutMillis = screenDimDelay;
            notifyDelayChanged(screenDimDelay);
        }
    }


    /**
     * screenDimdelayChange receives each new delay, -1 included. lightUp carries no value and
     * comes after state-driven updates while the feature is on, and on trip or station events.
     */
    public interface ScreenDimDelayChangeListener {
        void screenDimdelayChange(int delay);

        void lightUp();
    }
}
