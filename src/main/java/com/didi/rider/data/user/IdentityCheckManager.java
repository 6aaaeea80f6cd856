/*
 * Runs periodic identity checks while the rider is online and has no trip. A five-second RxJava
 * timer calls check2, which starts a check only once the nextCheckTime deadline has passed. Each
 * time a check is marked, the deadline moves forward by the configured poll timeout. A check asks
 * IdentityCheckRepo for the rider's status, and the failure code leads to face detection, an
 * equipment check page or only a log. State-machine callbacks update the online and trip flags,
 * stopping the timer when checks turn inactive and setting a fresh deadline when they turn active.
 */
package com.didi.rider.data.user;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.R;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.business.facedetection.FaceDetectionUtil;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.data.ConfigRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.CheckInfoEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class IdentityCheckManager {

    private static Logger2 logger = Loggers.getLogger("IdentityCheckManager");

    private ConfigRepo configRepo;

    /**
     * Set when a deadline passes while checks are active. It stays set until consume2 or
     * stopPolling clears it, so every tick in between starts another identity request.
     */
    private boolean identityCheckNeeded;

    /**
     * 1 when the rider has a trip, 0 otherwise; checks are active only at 0.
     */
    private int tripState;

    /**
     * 1 when online, 0 when offline; checks are active only at 1.
     */
    private int onlineState;

    private Disposable pollSubscription;
    /**
     * Epoch milliseconds after which the next check is due, or -1 after stopPolling;
     * markCheckNeeded treats -1 as already due.
     */
    private long nextCheckTime = -1;
    private final Flowable<Long> pollTimer;

    /**
     * Set only if the top activity was RiderMainActivity when showLoading ran; while null,
     * hideLoading does nothing.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Default handler for timer-driven checks: face and equipment results start the matching flow
     * on the singleton, while noNeed and checkError only log.
     */
    public static class SimpleInfoCheckCallBack implements InfoCheckCallBack {

        private boolean mReportFail;

        private int mBizCode;


        public SimpleInfoCheckCallBack(boolean reportFail, int bizCode) {
            this.mReportFail = reportFail;
            this.mBizCode = bizCode;
        }

        @Override
        public void noNeed() {
            logger.info("noNeed() called");
        }

        @Override
        public void checkFace(String taskID, String sessionId) {
            logger.info("checkFace() called with: taskID = [" + taskID + "], bizCode = [" + mBizCode + "]");
            // The constructor flag is overridden, so startFaceDetect always receives true from
            // this path.
            mReportFail = true;
            IdentityCheckManager.getInstance().startFaceDetect(taskID, mReportFail, mBizCode, sessionId);
        }

        @Override
        public void checkEquipment(String equipmentUrl) {
            logger.info("checkEquipment() called with: url = [" + equipmentUrl + "]");
            // The number is passed on unchanged and stored under the autoclose_webpage key by
            // openEquipmentCheck.
            IdentityCheckManager.getInstance().openEquipmentCheck(equipmentUrl, 300_000);
        }

        @Override
        public void checkError(SFRpcException ex) {
            logger.info("checkError() called with: ex = [" + ex + "]");
        }
    }


    // 信息检查回调
    public interface InfoCheckCallBack {
        void noNeed();

        void checkFace(String token, String sessionId);

        void checkEquipment(String url);

        void checkError(SFRpcException ex);
    }

    public static IdentityCheckManager getInstance() {
        return SingletonHolder.getInstance(IdentityCheckManager.class);
    }

    private IdentityCheckManager() {
        logger.info("IdentityCheckManager() called");

        // Re-derives both flags from TripRepo and the state machine on each callback, applying the
        // trip flag before the online flag; each setter compares against the previous active state
        // to stop or restart the timer.
        StateCreateCallback stateCreateCallback = new StateCreateCallback() {
            @Override
            public void on(Class<? extends State> state) {
                if (TripRepo.getInstance().hasTrip()) {
                    logger.info("on() called with: setHasTrip state = [" + state + "]");
                    setHasTrip();
                } else {
                    logger.info("on() called with: setHasNoTrip state = [" + state + "]");
                    setHasNoTrip();
                }
                if (RiderStateMachine.getInstance().isOnline()) {
                    logger.info("on() called with: setOnline state = [" + state + "]");
                    setOnline();
                } else {
                    logger.info("on() called with: setoffline state = [" + state + "]");
                    setOffline();
                }
            }
        };
        RiderStateMachine.getInstance().addStateCreateCallback(stateCreateCallback);

        // Must be set before scheduleNextCheck below, which reads the poll timeout from it.
        configRepo = RepoFactory.getRepo(ConfigRepo.class);
        // Emits at once and then every 5 seconds, on RxJava's computation scheduler by default;
        // unrequested ticks are dropped and logged. It must exist before scheduleNextCheck, which
        // subscribes to it.
        pollTimer = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .onBackpressureDrop(tick -> logger.error("polling onBackpressureDrop: " + tick));
        onlineState = RiderStateMachine.getInstance().isOnline() ? 1 : 0;
        tripState = TripRepo.getInstance().hasTrip() ? 1 : 0;
        // Sets the first deadline and subscribes the timer even if checks are inactive; ticks then
        // do nothing until isCheckActive holds, and the startPolling call below finds the
        // subscription already present.
        scheduleNextCheck();
        identityCheckNeeded = false;
        startPolling();
    }

    /**
     * Only resubscribes a stopped timer; the deadline and flags are left as they are.
     */
    public void init2() {
        logger.info("init() called");
        startPolling();
    }

    private void startPolling() {
        if (pollSubscription == null) {
            // The null check keeps at most one subscription, and errors reaching the subscriber go
            // to the empty handler without a log.
            this.pollSubscription = pollTimer.subscribe(this::onPollTick, e -> { });
        }
    }

    private void onPollTick(Long tick) throws Exception {
        check2();
    }

    /**
     * 开始信息核实流程
     */
    private void checkIdentityInfo() {
        logger.info("checkIdentyInfo() called");

        checkIdentity(new SimpleInfoCheckCallBack(true, 700006));
    }

    public void checkIdentity(InfoCheckCallBack infoCheckCallBack) {
        RiderRpcCallback<CheckInfoEntity> callback = new RiderRpcCallback<CheckInfoEntity>() {
            @Override
            public void onRpcSuccess(CheckInfoEntity data, long serviceTime) {
                logger.info("onRpcSuccess() called with: data = [" + data + "], serviceTime = [" + serviceTime + "]");
                consume2();

                if (infoCheckCallBack != null) {
                    infoCheckCallBack.noNeed();
                }
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                logger.info("onRpcFailure() called with: ex = [" + ex + "]");
                // Cleared before the null check, so a response with no handler still ends the
                // pending check.
                consume2();
                if (infoCheckCallBack == null) {
                    return;
                }

                // With a CheckInfoEntity in the failure, the code picks face detection (pending)
                // or the equipment check (blocked), and any other code is only logged; without
                // one, the exception goes to checkError.
                CheckInfoEntity checkInfoEntity = getDataOnRpcFailure(ex, CheckInfoEntity.class);
                if (checkInfoEntity != null) {
                    logger.info("onRpcFailure() : " + ex);
                    // 需要人脸识别
                    if (IdentityCheckRepo.getInstance().isIdentityPending(ex.getCode())) {
                        infoCheckCallBack.checkFace(checkInfoEntity.taskId, checkInfoEntity.sessionId);
                    } else if (IdentityCheckRepo.getInstance().isIdentityBlocked(ex.getCode())) {
                        // 需要设备检测
                        infoCheckCallBack.checkEquipment(checkInfoEntity.checkEquipmentUrl);
                    } else {
                        logger.error("handleError() called with: ex = [" + ex + "], checkInfoEntity = [" + checkInfoEntity + "]");
                    }
                } else {
                    infoCheckCallBack.checkError(ex);
                }
            }
        };
        IdentityCheckRepo.getInstance().checkIdentityInfos(callback);
    }

    /**
     * 人脸识别回调
     */
    private void reportFaceCheck2(String taskID, String face) {
        logger.info("reportFaceCheck() called with: taskID = [" + taskID + "], face = [" + face + "]");
        showLoading();
        IdentityCheckRepo.getInstance().uploadIdentity(1, taskID, face, new RiderRpcCallback<Object>() {
            @Override
            public void onRpcSuccess(Object data, long serviceTime) {
                logger.info("onRpcSuccess() called with: data = [" + data + "], serviceTime = [" + serviceTime + "]");
                logger.info("recoveryTrip() called");
                TripRepo.getInstance().startTripPolling();
                hideLoading();
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                logger.info("onRpcFailure() called with: ex = [" + ex + "]");
                hideLoading();
            }
        });
    }

    private void showLoading(){
        if(ActivityStack.getInstance().getTopActivity() instanceof RiderMainActivity) {
            loadingDialog = DialogUtils.showLoading(((RiderMainActivity)ActivityStack.getInstance().getTopActivity()).getDialogContext(), ContextHolder.get(Application.class).getString(R.string.rider_base_loading));
        }
    }

    private void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void check2() {
        // Marking first lets a deadline that just passed trigger a request on this same tick. With
        // a poll timeout of 600, a deadline set at T fires on the first tick at or after T+600 s,
        // at most about 5 s late.
        markCheckNeeded();
        if (isIdentityCheckNeeded()) {
            logger.warn("check() called needCheckInfo");
            checkIdentityInfo();
        } else {
            logger.info("check() called");
        }
    }

    private boolean isIdentityCheckNeeded() {
        return identityCheckNeeded;
    }

    /**
     * 信息检测回调处理了，下一次定时再触发检测时间
     */
    private void consume2() {
        logger.info("consume() called");

        // Marking again re-sets the flag only if the deadline has already passed. The last mark
        // moved the deadline one timeout ahead, so a response within that time leaves the flag
        // off.
        identityCheckNeeded = false;
        markCheckNeeded();
    }

    private void markCheckNeeded() {
        // A mark sets the flag and pushes the deadline forward, so each deadline yields one mark.
        if (isCheckActive() && nextCheckTime <= System.currentTimeMillis()) {
            identityCheckNeeded = true;
            scheduleNextCheck();
        }
    }

    private void setOnline() {
        boolean prevActive = isCheckActive();
        onlineState = 1;
        // Rescheduling on an inactive-to-active change must come before markCheckNeeded; after
        // stopPolling the deadline is -1, and marking first would start a check at once.
        if (!prevActive && isCheckActive()) {
            scheduleNextCheck();
        }
        markCheckNeeded();
    }

    private void setOffline() {
        // Stops only if checks were active, and the markCheckNeeded that follows does nothing
        // because checks are now inactive.
        if (isCheckActive()) {
            stopPolling();
        }
        onlineState = 0;
        markCheckNeeded();
    }

    private void setHasNoTrip() {
        boolean prevActive = isCheckActive();
        tripState = 0;
        if (!prevActive && isCheckActive()) {
            scheduleNextCheck();
        }
        markCheckNeeded();
    }

    private void setHasTrip() {
        if (isCheckActive()) {
            stopPolling();
        }
        tripState = 1;
        markCheckNeeded();
    }

    private boolean isCheckActive() {
        return tripState == 0 && onlineState == 1;
    }

    private void scheduleNextCheck() {
        logger.info("setEndTime() called + CheckInterval:" + configRepo.getPollTimeout());
        // The poll timeout is scaled by 1000 into milliseconds, so 600 gives a deadline 600000 ms
        // from now; startPolling then resubscribes the timer if stopPolling disposed it.
        this.nextCheckTime = System.currentTimeMillis() + configRepo.getPollTimeout() * 1000;

        startPolling();
    }

    private void stopPolling() {
        logger.info("stop() called");
        nextCheckTime = -1;
        identityCheckNeeded = false;
        if (pollSubscription != null) {
            pollSubscription.dispose();
            pollSubscription = null;
        }
    }

    public void startFaceDetect(String taskID, boolean reportFail, int bizCode, String sessionId) {
        logger.info("faceDetectTask() called with: taskID = [" + taskID + "], reportFail = [" + reportFail + "], bizCode = [" + bizCode + "]");
        // When reached through checkIdentity, consume2 has already run, so returning here leaves
        // no check pending.
        if (TextUtils.isEmpty(taskID)) {
            return;
        }
        TripSoundManager.getInstance().playFaceDetect();
        FaceDetectionUtil.getInstance().startFromApplication(bizCode, sessionId,
                new FaceDetectionUtil.FaceDetectionListener() {
                    @Override
                    public void onSuccess(final String sessionId, int errorCode) {
                        logger.info("onSuccess() called with: sessionId = [" + sessionId + "], uniCode = [" + errorCode + "]");
                        // The session id uploaded comes from this callback's parameter, which
                        // shadows the method's sessionId.
                        reportFaceCheck2(taskID, sessionId);
                        consume2();
                    }

                    @Override
                    public void onFail(int errorCode) {
                        logger.info("onFail() called with: uniCode = [" + errorCode + "]");
                        consume2();
                    }
                });
    }

    public void openEquipmentCheck(String url, int title) {
        // An empty url does nothing; otherwise the url and the int argument go into the bundle for
        // the equipment check route.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TripSoundManager.getInstance().playEquipmentCheck();
        Bundle bundle = new Bundle();
        bundle.putString("equipmenturl", url);
        bundle.putInt("autoclose_webpage", title);
        com.didi.soda.router.Router.getInstance().path("/main/equipment_check").params(bundle).open();
    }
}
