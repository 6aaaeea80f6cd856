/*
 * Base activity for rider screens. It drops any saved instance state and ties a screen-dimming
 * helper to the energy-saving settings. It forwards touch, key, focus, pause and destroy events to
 * that helper, and stops trip sound once the app goes to the background while the rider is online.
 * onAfterCreate creates the helper and its listener, and onDestroy later unregisters that
 * listener, so the other overrides assume onAfterCreate has already run.
 */
package com.didi.rider.base;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.resouce.monitor.ResourceManager;
import com.didi.resouce.monitor.screenlightness.ScreenLightnessManager;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.energysaving.EnergySavingManager;
import com.didi.rider.net.NetConfig;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ProcessUtils;

public abstract class RiderBaseActivity extends SkeletonActivity {
    private Logger2 mLogger = Loggers.getLogger("RiderBaseActivity");
    /**
     * True from onSaveInstanceState until the next onResume, so subclasses can check whether the
     * activity state has already been saved.
     */
    protected boolean mStateSaved;

    private ScreenLightnessManager mDimScreenSaver;
    private EnergySavingManager.ScreenDimDelayChangeListener mScreenDimDelayChangeListener;

    @Override
    protected void onAfterCreate(Bundle bundle) {
        mLogger.info("onAfterCreate " + this + " savedInstanceState: " + bundle);
        // Clearing the bundle empties whatever state was saved before, so nothing read from this
        // same bundle afterwards finds an earlier value.
        if (bundle != null) {
            bundle.clear();
        }

        // Must come before addListener below, because initScreenSaver is what assigns
        // mScreenDimDelayChangeListener.
        initScreenSaver();
        setupVolumeControlStream();

        EnergySavingManager.getInstance().addListener(mScreenDimDelayChangeListener);
    }

    /**
     * 音量键控制媒体音量.
     */
    private void setupVolumeControlStream() {
        // Makes the hardware volume keys adjust the media stream on this screen; any exception is
        // only logged, so creation carries on.
        try {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            mLogger.info("setVolumeControlStream e: " + e);
        }
    }

    private void initScreenSaver() {
        // The callbacks read their values when they are called rather than once here, so later
        // changes in energy-saving or remote settings take effect.
        mDimScreenSaver = new ScreenLightnessManager(this, new ResourceManager.DimScreenSaver() {
            @Override
            public boolean isScreenNeverDim() {
                return EnergySavingManager.getInstance().isScreenNeverDim();
            }

            @Override
            public int getScreenMinLightness() {
                return ApolloConfig.getScreenEnergySavingConfig().getScreenMinLightness();
            }

            @Override
            public int getDimDelay() {
                // The dim delay is taken from NetConfig.timeoutMillis, not from an energy-saving
                // setting.
                return NetConfig.timeoutMillis;
            }
        });

        // Both events are passed on as a focus gain, so the helper treats them the same way as the
        // window regaining focus; the new delay value itself is not passed on.
        mScreenDimDelayChangeListener = new EnergySavingManager.ScreenDimDelayChangeListener() {
            @Override
            public void screenDimdelayChange(int delay) {
                mDimScreenSaver.onWindowFocusChanged(true);
            }

            @Override
            public void lightUp() {
                mDimScreenSaver.onWindowFocusChanged(true);
            }

        };
    }

    @Override
    protected void onStart() {
        mLogger.info("onStart " + this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStateSaved = false;
        mLogger.info("onResume mStateSaved = " + mStateSaved + this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
        mLogger.info("onSaveInstanceState mStateSaved = " + mStateSaved + this);
    }

    @Override
    protected void onPause() {
        mLogger.info("onPause " + this);
        // The helper is paused before the superclass call.
        mDimScreenSaver.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLogger.info("onStop " + this);
        super.onStop();
        // Runs after super.onStop so that the foreground check sees the app's state once this
        // activity has stopped.
        stopTripSoundIfBackground();
    }

    @Override
    protected void onDestroy() {
        mLogger.info("onDestroy " + this);
        mDimScreenSaver.onDestroy();

        // Matches the addListener in onAfterCreate, so the EnergySavingManager singleton no longer
        // holds this activity's listener.
        EnergySavingManager.getInstance().removeListener(mScreenDimDelayChangeListener);

        super.onDestroy();
    }

    /**
     * 退到后台时, 停止播报行程声音.
     */
    private void stopTripSoundIfBackground() {
        boolean isRunningInForeground = ProcessUtils.isRunningInForeground(getApplicationContext());
        mLogger.info("handleOnlineBackground isRunningInForeground: " + isRunningInForeground);
        // Sound is stopped only when both conditions hold; a rider who is offline, or an app still
        // in the foreground, leaves it playing.
        if (!isRunningInForeground && RiderStateMachine.getInstance().isOnline()) {
            TripSoundManager.getInstance().stopSound();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch before normal dispatch, and its result is ignored, so it
        // never consumes the event.
        mDimScreenSaver.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mDimScreenSaver.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // As with touches, key events reach the helper first and are then dispatched unchanged.
        mDimScreenSaver.onKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

}
