/*
 * Drives the rider home screen's online/offline panel. On create it renders the current state from
 * the rider state machine, then keeps the view in sync through a state-machine callback, a
 * user-info observer, and Rx subscriptions to node counts and rider level. Slide confirmations
 * call TripRepo to go online or offline. When an online request fails, the view falls back to
 * offline and the last RPC error is routed to a handler for its kind: a cabinet dialog, an
 * insurance dialog, a security agreement page, a face check, an equipment check or a failure
 * message. Rx subscriptions share one CompositeDisposable, and the state callback is removed in
 * onDestroy.
 */
package com.didi.rider.component.online;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.rider.R;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.data.AccountRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.IdentityCheckManager;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.RpcErrorRepo;
import com.didi.rider.net.ServerClock;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.net.entity.OnlineStatEntity;
import com.didi.rider.net.entity.RiderLevelEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.net.entity.trip.WorkStatusEntity;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.util.CruiseTrack;
import com.didi.rider.util.SecurityTracker;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Every view update goes through getLogicView(). onCreate must run before any other method,
 * because it sets up the repositories and the disposable container that the rest of the class
 * relies on.
 */
class OnlinePresenter extends OnlineContract.Presenter {

    private Logger2 logger = Loggers.getLogger("OnlinePresenter");

    private RpcErrorRepo rpcErrorRepo;
    private TripRepo tripRepo;
    /**
     * Created lazily, once, so the very same instance that is registered with the state machine
     * can later be removed from it.
     */
    private OnlineOfflineCallback stateListener;
    /**
     * Holds the rider-level and node-count subscriptions. Once disposed in onDestroy it rejects
     * further additions.
     */
    private CompositeDisposable disposables;
    private AccountRepo riderInfoRepo;

    /**
     * Set only when an insurance dialog is shown, so openInsuranceUrl reads the payload of the
     * latest insurance error. It stays null until then.
     */
    private WorkStatusEntity workStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        rpcErrorRepo = RpcErrorRepo.getInstance();

        tripRepo = TripRepo.getInstance();

        disposables = new CompositeDisposable();

        riderInfoRepo = RepoFactory.getRepo(AccountRepo.class);

        // Rendering the current state before subscribing makes the view correct even if no
        // callback or emission arrives afterwards.
        refreshOnlineState();
        subscribeUserInfo();
        subscribeRiderState();
        subscribePackUpInfo();

        subscribeRiderLevel();
    }

    private void subscribeRiderLevel() {
        // The rider level is shown only when no pack-up info takes its place. With no node count
        // yet it is shown. It is hidden when the delivery type passes isStatusTwo or packages are
        // pending, which mirrors the hideRiderLevel branch in updatePackUpInfo.
        Disposable disposable = riderInfoRepo.subscribeRiderLevel(new Consumer<RiderLevelEntity>() {
            @Override
            public void accept(RiderLevelEntity riderLevelEntity) throws Exception {
                TripEntity.NodeCountEntity nodeCount = tripRepo.getNodeCount();
                if (nodeCount == null) {
                    getLogicView().setRiderLevel(riderLevelEntity);
                    return;
                }
                if (TripStatusChecks.isStatusTwo(nodeCount.deliveryType) || nodeCount.hasPackUpPackages()) {
                    getLogicView().hideRiderLevel();
                } else {
                    getLogicView().setRiderLevel(riderLevelEntity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged, so the view keeps whatever level it last displayed.
                logger.info("get rider level fail", throwable);
            }
        });
        disposables.add(disposable);
    }

    private void refreshOnlineState() {
        RiderStateMachine stateMachine = RiderStateMachine.getInstance();
        if (stateMachine.isOnline()) {
            showOnlineState();
            // 如果是在线, 尝试检查并获取当前乔装点数量
            updatePackUpInfo(tripRepo.getNodeCount());

        } else {
            showOfflineState();
        }
    }

    /**
     * Maps a node count onto several view toggles. A count whose delivery type fails isStatusTwo
     * but has pack-up packages shows pack-up data and hides both the rider level and the action
     * view. A count with neither condition hides the pack-up item and shows the action view. A
     * null count leaves the view untouched.
     */
    private void updatePackUpInfo(TripEntity.NodeCountEntity nodeCount) {
        logger.info("setPackUpInfo: " + nodeCount);
        if (nodeCount == null) {
            return;
        }
        getLogicView().setPackUpTag(TripStatusChecks.isStatusTwo(nodeCount.deliveryType));
        if (TripStatusChecks.isStatusTwo(nodeCount.deliveryType) || nodeCount.hasPackUpPackages()) {
            getLogicView().setPackUpData(nodeCount);
            getLogicView().hideRiderLevel();
        } else {
            getLogicView().setPackUpItemVisible(false);
        }
        // The action view depends only on whether pack-up packages are pending, whatever the
        // delivery type.
        getLogicView().setActionViewVisible(!nodeCount.hasPackUpPackages());
        // The banner is hidden only when both conditions hold. Nothing in this class shows it
        // again.
        if (TripStatusChecks.isStatusTwo(nodeCount.deliveryType) && nodeCount.hasPackUpPackages()) {
            getLogicView().setTextBannerVisible(false);
        }
    }

    /**
     * The greeting is repainted only while offline, because only the offline title embeds the
     * rider's real name from user info. The online title comes from a fixed string.
     */
    private void subscribeUserInfo() {
        UserRepo.getInstance()
                .observeUserInfo(getScopeContext(), new RepoCallback<UserInfoEntity>() {
                            @Override
                            public void call(UserInfoEntity data) {
                                logger.info("subscribeUserInfo call: " + data);
                                RiderStateMachine machine = RiderStateMachine.getInstance();
                                if (machine.isOffline()) {
                                    showOfflineState();
                                }
                            }
                        }
                );
    }

    private void subscribeRiderState() {
        // The guard keeps a second call from creating a new callback that onDestroy would then
        // fail to remove.
        if (stateListener == null) {
            stateListener = new OnlineOfflineCallback() {
                @Override
                protected void onStateOffline() {
                    logger.info("subscribeRiderStateCallback onStateOffline");
                    super.onStateOffline();
                    showOfflineState();
                }

                @Override
                protected void onStateOnline() {
                    logger.info("subscribeRiderStateCallback onStateOnline");
                    super.onStateOnline();
                    showOnlineState();
                    // Same steps as the online branch of refreshOnlineState, so a state change and
                    // the first render give the same view.
                    updatePackUpInfo(tripRepo.getNodeCount());
                }
            };
        }

        RiderStateMachine machine = RiderStateMachine.getInstance();
        machine.addOnlineOfflineCallback(stateListener);
    }

    /**
     * Each node-count emission refreshes the pack-up views. The expiry sound plays on every
     * emission that reports expired packages, not only on the first.
     */
    private void subscribePackUpInfo() {
        Disposable disposable = tripRepo
                .subscribeNodeCount(entity -> {
                    logger.info("subscribePackUpInfo: " + entity);
                    updatePackUpInfo(entity);
                    if (entity.hasExpiredPackages()) {
                        TripSoundManager.getInstance().playPackUpDeliveryExpired();
                    }
                }, throwable -> logger.error("subscribePackUpInfo", throwable));
        disposables.add(disposable);
    }

    private void unsubscribeRiderState() {
        RiderStateMachine machine = RiderStateMachine.getInstance();
        // Removes the instance registered in subscribeRiderState. This relies on the field never
        // having been replaced since then.
        machine.removeOnlineOfflineCallback(stateListener);
    }

    /**
     * The error checks run in a fixed order and only the first match is handled. An error that
     * matches none is logged and otherwise ignored. workStatusEntity is the payload decoded from
     * the failure and may be null; each handler that needs it then returns early.
     */
    private void handleOnlineRpcError(RpcErrorRepo.RpcErrorModel errorModel,
                                      WorkStatusEntity workStatusEntity) {
        logger.info("handleOnlineRpcError " + errorModel + "\nworkStatusEntity: " + workStatusEntity);
        if (rpcErrorRepo.isNoCabinetSetting(errorModel)) {
            handleNoCabinetSetting();

        } else if (rpcErrorRepo.isConfirmInsurance(errorModel)) {
            handleInsuranceError(workStatusEntity);

        } else if (rpcErrorRepo.isConfirmSecurityAgreement(errorModel)) {
            handleSecurityAgreementError(workStatusEntity);

        } else if (rpcErrorRepo.isNeedFaceRecognition(errorModel)) {
            handleConfirmFace(workStatusEntity);

        } else if (rpcErrorRepo.isNeedEquipmentInspection(errorModel)) {
            handleConfirmEquipment(workStatusEntity);


        } else if (rpcErrorRepo.isSetOnlineStatusFailed(errorModel)) {
            handleSetOnlineStatusFailed(errorModel);

        }
    }

    private void handleNoCabinetSetting() {
        getLogicView().showNoCabinetSettingDialog();
    }

    private void handleInsuranceError(WorkStatusEntity workStatusEntity) {
        logger.info("handleInsuranceError workStatusEntity: " + workStatusEntity);
        // Requires non-empty insuranceText. The entity is stored before the dialog opens, so its
        // insuranceUrl is available when openInsuranceUrl runs later.
        if (workStatusEntity == null || TextUtils.isEmpty(workStatusEntity.insuranceText)) {
            return;
        }
        workStatus = workStatusEntity;
        getLogicView().showConfirmInsuranceDialog(workStatusEntity.insuranceTitle,
                workStatusEntity.insuranceText);
    }

    private void handleSecurityAgreementError(WorkStatusEntity workStatusEntity) {
        logger.info("handleSecurityAgreementError workStatusEntity: " + workStatusEntity);
        if (workStatusEntity == null || TextUtils.isEmpty(workStatusEntity.securityAgreementUrl)) {
            return;
        }
        openUrl(workStatusEntity.securityAgreementUrl);
    }

    private void handleConfirmFace(WorkStatusEntity workStatusEntity) {
        logger.info("handleConfirmFace workStatusEntity = [" + workStatusEntity + "]");
        // A missing taskId skips the face check. sessionId is passed through unchecked.
        if (workStatusEntity == null || TextUtils.isEmpty(workStatusEntity.taskId)) {
            return;
        }
        IdentityCheckManager.getInstance()
                .startFaceDetect(workStatusEntity.taskId, false, 700005, workStatusEntity.sessionId);
    }

    private void handleConfirmEquipment(WorkStatusEntity workStatusEntity) {
        logger.info("handleConfirmEquipment workStatusEntity: " + workStatusEntity);
        // Both the URL and taskId must be present, even though only the URL is passed on. The
        // prompt sound plays only when the check page is actually opened.
        if (workStatusEntity == null
                || TextUtils.isEmpty(workStatusEntity.checkEquipmentUrl)
                || TextUtils.isEmpty(workStatusEntity.taskId)) {
            return;
        }
        TripSoundManager.getInstance().playEquipmentCheck();
        IdentityCheckManager.getInstance()
                .openEquipmentCheck(workStatusEntity.checkEquipmentUrl, 300000);
    }

    private void handleSetOnlineStatusFailed(RpcErrorRepo.RpcErrorModel errorModel) {
        logger.info("handleSetOnlineStatusFailed");
        // The server's message is shown verbatim. Without a message, no dialog appears.
        if (errorModel == null || TextUtils.isEmpty(errorModel.mErrorMsg)) {
            return;
        }
        getLogicView().showSetOnlineStatusFailedDialog(errorModel.mErrorMsg);
    }

    private void openUrl(String url) {
        logger.info("openUrl: " + url);
        Router.getInstance().path(url).open();
    }

    /**
     * Resets all pack-up UI: the tag is cleared, the pack-up item is hidden and the action view is
     * shown, so pack-up data from an online session does not stay visible.
     */
    private void showOfflineState() {
        logger.info("setStateOffline");
        getLogicView().setStateOffline();
        getLogicView().setTitle(buildGreetingTitle());
        getLogicView().setPackUpTag(false);
        getLogicView().setPackUpItemVisible(false);
        getLogicView().setActionViewVisible(true);
    }

    /**
     * Only switches the mode and the title. Callers update the pack-up views separately through
     * updatePackUpInfo.
     */
    private void showOnlineState() {
        logger.info("setStateOnline");
        getLogicView().setStateOnline();
        getLogicView().setTitle(getLogicView().getString(R.string.rider_online_title));
    }

    @Override
    public void onOnlineActionConfirmed() {
        logger.info("onOnlineActionConfirmed");
        // Success only plays a sound and tracks the event. The view is not switched here; it
        // changes only through onStateOnline of the state-machine callback.
        tripRepo.goOnline(getScopeContext(), new TripRepo.Callback<WorkStatusEntity>() {
            @Override
            public void onSuccess(WorkStatusEntity data) {
                logger.info("requestOnline onSuccess data: " + data);
                TripSoundManager.getInstance().playOnline();
                SecurityTracker.trackOnline();
            }

            @Override
            public void onFailure(SFRpcException ex) {
                logger.info("requestOnline onFailure ex: " + ex);
                // The offline view is restored first, reverting the panel, and only then is the
                // error-specific UI shown.
                showOfflineState();
                handleOnlineRpcError(rpcErrorRepo.getLastError(),
                        getDataOnRpcFailure(ex, WorkStatusEntity.class));
            }
        });
        // Tracking fires as soon as the request is issued, whatever its outcome.
        TraceUtil.trackSlideOnline();
    }

    @Override
    public void onOfflineActionConfirmed() {
        logger.info("onOfflineActionConfirmed");
        tripRepo.goOffline(getScopeContext(), new TripRepo.Callback<WorkStatusEntity>() {
            @Override
            public void onSuccess(WorkStatusEntity data) {
                logger.info("requestOffline onSuccess data: " + data);
                TripSoundManager.getInstance().playOffline();
            }

            @Override
            public void onFailure(SFRpcException ex) {
                logger.info("requestOffline onFailure ex: " + ex);
                // On failure the view reverts to online, mirroring the online path's fallback to
                // offline.
                showOnlineState();
            }
        });
        TraceUtil.trackSlideOffline();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the singleton state machine would keep calling into a destroyed
        // presenter.
        unsubscribeRiderState();
        // Stops node-count and rider-level updates. This container cannot be reused, so the
        // presenter cannot be recreated from here.
        disposables.dispose();
    }

    @Override
    void goCabinetSetting() {
        Router.getInstance().path("/main/configuration").open();
    }

    @Override
    void openBannerUrl(BannerEntity.BannerItem item) {
        // The click is tracked even when the item is null or has no URL; in the null case an empty
        // string is reported.
        if (item != null && !TextUtils.isEmpty(item.redirectUrl)) {
            Router.getInstance().path(item.redirectUrl).open();
        }
        TraceUtil.trackHomeTextClick(item == null ? "" : item.redirectUrl);
    }

    @Override
    void confirmInsurance(boolean agree) {
        logger.info("confirmInsurance checked: " + agree);
        // Sends the rider's choice. The result is only logged and nothing in the view changes.
        tripRepo.requestTripStatus(agree, getScopeContext(),
                new TripRepo.Callback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        logger.info("confirmInsurance onSuccess");
                    }

                    @Override
                    public void onFailure(SFRpcException ex) {
                        logger.info("confirmInsurance onFailure: " + ex);
                    }
                });
    }

    @Override
    void openInsuranceUrl() {
        logger.info("openInsuranceUrl mWorkStatusEntity: " + workStatus);
        // Works only after handleInsuranceError has stored an entity with a non-empty
        // insuranceUrl.
        if (workStatus == null || TextUtils.isEmpty(workStatus.insuranceUrl)) {
            return;
        }
        Router.getInstance().path(workStatus.insuranceUrl).open();
    }

    @Override
    void openPackageBoxPage() {
        Router.getInstance().path("/main/packagebox").open();
    }

    @Override
    void trackShowPackUpOnlineItem(TripEntity.NodeCountEntity nodeCount) {
        // Any exception, including one from a null nodeCount, is logged and the report is skipped.
        // When there are no achievement stats, placeholders "" and 0 are reported instead.
        try {
            OnlineStatEntity onlineStatEntity = RepoFactory.getRepo(AccountRepo.class)
                    .getAchievement();
            if (onlineStatEntity == null) {
                CruiseTrack.trackCruiseBackReport(nodeCount.remainedFood,
                        nodeCount.expiredFood,
                        "",
                        0,
                        "");
            } else {
                CruiseTrack.trackCruiseBackReport(nodeCount.remainedFood,
                        nodeCount.expiredFood,
                        onlineStatEntity.onlineTimeStr,
                        onlineStatEntity.deliveryCount,
                        onlineStatEntity.amount);
            }
        } catch (Exception e) {
            logger.info("trackShowPackUpOnlineItem error: " + e);
        }
    }

    /**
     * Joins name and greeting as "name, greeting" inside the format resource. With an empty name
     * the text starts with ", ".
     */
    private CharSequence buildGreetingTitle() {
        // 获取骑手姓名
        String riderName = getUserName();
        String greeting = formatGreeting(ServerClock.getServerTimeSeconds());
        return getContext().getString(R.string.rider_title_greeting, riderName + ", " + greeting);
    }

    private String getUserName() {
        // 获取骑手姓名
        UserRepo riderRepo = UserRepo.getInstance();
        // Falls back to an empty name when user info or its realName is missing, so the title
        // never shows "null".
        UserInfoEntity userInfo = riderRepo.getUserInfo();
        logger.info("getUserName UserInfo: " + userInfo);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.realName)) {
            return userInfo.realName;
        } else {
            return "";
        }
    }

    private String formatGreeting(long serverTimeSeconds) {
        // Server seconds become milliseconds, and the hour is formatted in the device's default
        // time zone.
        long serverTimeMills = TimeUnit.SECONDS.toMillis(serverTimeSeconds);
        StringBuilder builder = new StringBuilder().append("formatTimeToGreeting: ")
                .append(DateFormat.format("yyyy.MM.dd HH:mm:ss", serverTimeMills));
        String stringHour = DateFormat.format("HH", serverTimeMills).toString();
        builder.append(" stringHour: ").append(stringHour);
        // If parsing fails, the hour stays 0 and the greeting falls into the morning bucket.
        int intHour = 0;
        try {
            intHour = Integer.parseInt(stringHour);
        } catch (NumberFormatException e) {
            logger.warn("formatTimeToGreeting error: " + e);
        }
        builder.append(" intHour: ").append(intHour);

        String result;
        // Hours 0–10 give morning and 11–13 noon. For example, 13 gives noon, 18 afternoon and 19
        // evening.
        if (intHour < 11) {
            result = getContext().getResources().getString(R.string.rider_online_greeting_morning);
        } else if (intHour < 14) {
            result = getContext().getResources().getString(R.string.rider_online_greeting_noon);
        } else if (intHour < 19) {
            result = getContext().getResources().getString(R.string.rider_online_greeting_afternoon);
        } else {
            result = getContext().getResources().getString(R.string.rider_online_greeting_evening);
        }

        builder.append(" result: ").append(result);
        // The whole trace is written as one log line, covering timestamp, hour and chosen
        // greeting.
        logger.info(builder.toString());
        return result;
    }

}
