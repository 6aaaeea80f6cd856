/*
 * Keeps the rider's current trip in memory, drives a polling loop against the trip service, and
 * pushes each result into the rider state machine and the UI streams. fetchTrip does one initial
 * load; if there is a trip, or isWorkStatusOne holds, it starts polling. Polling merges a fixed
 * timer with a manual trigger that pushes, arrive/deliver/timeout actions and work-status changes
 * fire. Each poll result updates TripDataManager, may move the state machine, and may stop
 * polling. Checked deliveries are persisted through TripStorage and restored when the singleton is
 * built.
 */
package com.didi.rider.data.trip;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.tools.Cancellable;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.app.service.RiderService;
import com.didi.rider.business.facedetection.FaceDetectionUtil;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.main.SplashActivity;
import com.didi.rider.business.tracker.RiderTrackerSDKUtil;
import com.didi.rider.data.ConfigRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.phoneprotection.PhoneProtectionHelper;
import com.didi.rider.data.trip.service.TripTaskManager;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.PreCheckPhotoEntity;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.net.entity.trip.WorkStatusEntity;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.service.push.TripPushListener;
import com.didi.rider.statemachine.RiderState;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.util.SecurityTracker;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 行程的仓库，负责查询行程数据，本地存储行程数据，更新行程循环定时器，广播trip数据更新等
 *
 */

public class TripRepo {

    private final Logger2 logger = Loggers.getLogger("TripRepo");

    /**
     * Manual trigger merged into the polling stream; it is null whenever polling is not running,
     * and notifyTripChanged relies on that.
     */
    private BehaviorProcessor<Long> pollingProcessor;
    /**
     * Subscription of the merged polling stream; isPolling checks that it is present and not
     * disposed.
     */
    private Disposable pollingDisposable;

    private ConfigRepo configRepo;

    private TripTaskManager tripService = new TripTaskManager();
    /**
     * Holds every piece of trip state this class reads, and exposes the observables the subscribe
     * methods wrap.
     */
    private TripDataManager tripDataManager;    // 从Trip接口返回的数据
    private TripStorage tripStorage = new TripStorage();
    private TripPushListener tripPushListener;

    private RiderStateMachine stateMachine = RiderStateMachine.getInstance();

    /**
     * Counts fetchTrip calls. Nothing here resets it, so only the first call on this instance
     * sends a request.
     */
    private int fetchIndex = 0;
    /**
     * Holds the storage-sync subscription made in the constructor.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * One callback instance, built once, serves every poll request.
     */
    private RiderRpcCallback<TripEntity> pollingCallback = createPollingCallback();

    /**
     * Private because instances come from SingletonHolder through getInstance.
     */
    private TripRepo() {
        logger.info("-->create " + this + " with " + this.stateMachine);

        tripDataManager = new TripDataManager();

        configRepo = RepoFactory.getRepo(ConfigRepo.class);

        List<DeliveryEntity> storageList = tripStorage.load();

        logger.info("Cached delivery list: " + storageList);

        // Restores checked deliveries cached on disk, so ticks survive a restart. A null or empty
        // cache leaves the manager untouched.
        if (storageList != null && !storageList.isEmpty()) {
            tripDataManager.addCheckedDeliveries(storageList);
        }

        // Runs after the cache is loaded, so the restore is done before saving starts.
        subscribeStorageSync();
    }

    /**
     * Writes the checked-delivery list to storage on the io scheduler each time it changes. Errors
     * are only logged, and that ends the subscription.
     */
    private void subscribeStorageSync() {
        Disposable disposable = tripDataManager.getCheckedDeliveryObservable()
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<List<DeliveryEntity>>() {
                    @Override
                    public void accept(List<DeliveryEntity> deliveries) throws Exception {
                        tripStorage.save(deliveries);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logger.error("subscribeCheckedListChanged4Storage error: ", throwable);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Returns the shared instance. Every caller sees the same trip state and polling loop.
     */
    public static TripRepo getInstance() {
        return SingletonHolder.getInstance(TripRepo.class);
    }

    /**
     * Ties a request's cancellation to the page lifecycle; with a null page the request runs on
     * untied to any page.
     */
    private void addCancelable(ScopeContext page, Cancellable cancelable) {
        if (page != null) {
            page.getLifecycle().addCancellable(cancelable);
        }
    }

    /**
     * 拉取Trip信息，只执行一次
     */
    public void fetchTrip(ScopeContext page, final Callback<TripEntity> callback) {
        // Loads the trip once, feeds the result to the state machine, and starts polling when
        // there is work.
        logger.info("fetchTrip fetchIndex: " + fetchIndex);

        if (fetchIndex > 0) {
            return;
        }

        fetchIndex++;

        // The wrapper updates repository state first and then calls super, so the caller's
        // callback sees data that is already applied.
        com.didi.rider.net.RiderRpcCallback<TripEntity> tripResponseCallback
                = new CallbackWrapper<TripEntity>(callback) {
            @Override
            public void onRpcSuccess(TripEntity data, long startTime) {
                logger.info("fetchTrip onRpcSuccess data: " + data);

                // Runs before updateTrip so the stored stations already carry the trip's delivery
                // type.
                applyDeliveryTypeToStations(data);
                TripDataManager.TripDiffResult result = tripDataManager.updateTrip(data);    // 保存Trip数据

                logger.info("fetchTrip update result: " + result);
                RiderState newState = tripDataManager.createStateData();        // 计算出新的state
                stateMachine.handleEvent(newState);    // 推送给状态机

                // Polling starts only when there is a trip or isWorkStatusOne holds. Otherwise the
                // app waits for goOnline, a push, or an action to start it.
                if (tripDataManager.isWorkStatusOne() || hasTrip()) {
                    startPolling();
                }

                super.onRpcSuccess(data, startTime);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                logger.info("fetchTrip onRpcFailure ex: " + exception);
                // On failure the state is still rebuilt from current data, which may be the
                // restored cache, so the state machine always gets an event.
                RiderState newState = tripDataManager.createStateData();        // 计算出新的state
                stateMachine.handleEvent(newState);    // 推送给状态机
                super.onRpcFailure(exception);
            }
        };
        // Hands the request to TripTaskManager; the Cancellable it returns is tied to the page.
        Cancellable cancellable
                = tripService.fetchTrip(tripResponseCallback);
        addCancelable(page, cancellable);
    }

    /**
     * Copies nodeCount.deliveryType onto every station in nodeList and afterPoiList. A null entity
     * is ignored and a null list is skipped.
     */
    private void applyDeliveryTypeToStations(TripEntity tripEntity) {
        if (tripEntity == null) {
            return;
        }

        if (tripEntity.nodeList != null) {
            for (StationEntity station : tripEntity.nodeList) {
                station.deliveryType = tripEntity.nodeCount.deliveryType;
            }
        }

        if (tripEntity.afterPoiList != null) {
            for (StationEntity station : tripEntity.afterPoiList) {
                station.deliveryType = tripEntity.nodeCount.deliveryType;
            }
        }
    }


    /**
     * 添加tripPushListener，开始第一次拉取trip信息
     */
    public void startTripPolling() {
        // Public entry to the polling loop; it does nothing if polling already runs.
        startPolling();
    }

    /**
     * Does nothing if polling already runs. Otherwise it launches RiderService, registers the push
     * listener, and builds the merged timer-plus-trigger stream.
     */
    private void startPolling() {
        if (isPolling()) {
            logger.info("Polling already!");
            return;
        }

        logger.info("Start polling~~");

        RiderService.launch(ContextHolder.get(Application.class));
        registerTripPushListener();

        // 按配置的间隔定时拉取接口
        Flowable timerObservable = Flowable.interval(0, configRepo.getPollInterval(), TimeUnit.SECONDS).onBackpressureDrop(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logger.warn("polling onBackpressureDrop: " + aLong);
                    }
                });

        // A fresh processor for each polling session, because stopPolling completes and drops the
        // old one.
        pollingProcessor = BehaviorProcessor.create();   // 用来主动触发请求

        // mergeDelayError merges timer ticks and manual triggers into one stream. observeOn moves
        // every pollTrip call to the main thread. The interval starts at 0, so the first poll
        // fires at once.
        Flowable<Long> mergeObservable = Flowable.mergeDelayError(timerObservable, pollingProcessor)
                .observeOn(AndroidSchedulers.mainThread());      // 在主线程调用

        // Each emission, from the timer or from a -1 trigger, sends one poll request through the
        // shared pollingCallback.
        pollingDisposable = mergeObservable.subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                logger.info("polling accept: " + aLong);
                tripService.pollTrip(pollingCallback);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logger.error("Polling error ", throwable);
            }
        });
    }

    // poll trip的callback，就是每次轮询的回调
    private com.didi.rider.net.RiderRpcCallback<TripEntity> createPollingCallback() {
        // Applies each poll result. The state machine is notified only when the diff reports a
        // state change. Polling ends once there is no trip, isWorkStatusOne is false, and there
        // are no pack-up packages.
        return new com.didi.rider.net.RiderRpcCallback<TripEntity>() {
            @Override
            public void onRpcSuccess(TripEntity data, long startTime) {
                logger.info("Polling onRpcSuccess data: " + data);

                // 更新tripData数据，并且计算出新的riderState
                TripDataManager.TripDiffResult result = tripDataManager.updateTrip(data);

                logger.info("Trip update result: " + result);

                // 更新riderState，通知状态机
                if (result.isStateChanged()) {
                    // updateStateData2 is called only on a state change, which avoids repeat
                    // events for unchanged data.
                    RiderState newState = tripDataManager.updateStateData2();
                    stateMachine.handleEvent(newState);
                }

                // Checked on every successful poll, so the main screen can be brought back while a
                // trip is active.
                restartRiderMainActivity2();

                // 停止轮询
                if (!hasTrip() && !tripDataManager.isWorkStatusOne() && !hasPackUpPackages2()) {
                    // stopPolling also halts RiderService and removes the push listener. A later
                    // push or action starts polling again through notifyTripChanged.
                    stopPolling();
                }
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                // A failed poll is only logged and reported; the timer keeps going and the next
                // tick tries again.
                logger.info("Polling onRpcFailure: " + exception);

                TraceUtil.reportPollingFailure();
            }
        };
    }


    /**
     * Relaunches the app through SplashActivity in a cleared new task. This happens only when
     * keep-alive is on, there is a trip, RiderMainActivity is not alive, and face detection is not
     * running.
     */
    private void restartRiderMainActivity2() {
        boolean keepAliveToggle = ApolloConfig.isKeepAliveEnabled();
        boolean hasTrip1 = hasTrip();
        boolean mainActivityExited = ActivityStack.getInstance().isAlive(RiderMainActivity.class);

        logger.info("restartRiderMainActivity keepAliveToggle: " + keepAliveToggle
                + " hasTrip: " + hasTrip1 + " mainActivityAlive: " + mainActivityExited);
        // mainActivityExited holds isAlive, so the relaunch runs when the main activity is not
        // alive.
        if (keepAliveToggle && hasTrip1 && !mainActivityExited) {
            if (FaceDetectionUtil.getInstance().isDetecting()) {
                logger.error("restartRiderMainActivity() called isFaceDetecting");
                return ;
            }
            Intent intent = new Intent();
            // NEW_TASK is required because the activity is started from the Application context.
            // CLEAR_TASK drops any activities left in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(ContextHolder.get(Application.class), SplashActivity.class);
            ContextHolder.get(Application.class).startActivity(intent);
        }
    }

    /**
     * 添加订单推送事件监听器
     */
    private void registerTripPushListener() {
        // Builds a new listener each time; every trip push triggers an immediate poll through
        // notifyTripChanged.
        logger.info("registerTripPushListener");

        tripPushListener = new TripPushListener(new TripPushListener.Callback() {
            @Override
            public void arrive(MessageItemEntity messageEntity) {
                logger.info("onTripPush arrive!!");
                notifyTripChanged();
            }
        });

        PushManager.getInstance().addPushListener(tripPushListener);
    }

    /**
     * Removes the listener last registered; the field still holds it afterwards.
     */
    private void unregisterTripPushListener() {
        logger.info("unregisterTripPushListener");
        PushManager.getInstance().removePushListener(tripPushListener);
    }

    /**
     * Tears down the loop started by startPolling. The processor is nulled, so the next
     * notifyTripChanged starts polling fresh.
     */
    public void stopPolling() {
        logger.info("stopPolling isTimerRunning: " + isPolling());

        RiderService.halt(ContextHolder.get(Application.class));
        unregisterTripPushListener();

        if (pollingProcessor != null) {
            pollingProcessor.onComplete();  // 先 pollingProcessor 然后尝试 pollingDisposable
            pollingProcessor = null;
        }

        // Disposes only a live subscription. The field is nulled in both cases, so isPolling then
        // reports false.
        if (isPolling()) {
            pollingDisposable.dispose();
        }
        pollingDisposable = null;
    }

    /**
     * True only while the merged subscription exists and is not disposed.
     */
    private boolean isPolling() {
        return pollingDisposable != null && !pollingDisposable.isDisposed();
    }

    /**
     * 主动触发trip接口，破坏自动轮询的时间间隔
     */
    private void notifyTripChanged() {
        // When polling is not running there is no processor, so polling is started, which polls
        // at once.
        if (pollingProcessor == null) {
            // startPolling's interval emits at time 0, so this path also polls at once.
            startPolling();
            return;
        }
        // Makes the merged stream poll right away, off the timer's schedule. The -1 only sets such
        // polls apart from timer ticks in the log.
        pollingProcessor.onNext(-1L);
    }

    /**
     * 开工
     */
    public void goOnline(ScopeContext page, final Callback<WorkStatusEntity> callback) {
        // After the server accepts status 1, polling starts so the rider receives trips.
        com.didi.rider.net.RiderRpcCallback<WorkStatusEntity> statusResponseCallback = new CallbackWrapper<WorkStatusEntity>(callback) {
            @Override
            public void onRpcSuccess(WorkStatusEntity data, long startTime) {
                // 开始轮询
                startPolling();
                super.onRpcSuccess(data, startTime);
            }
        };

        // Sends work status 1 for going online, compared with 0 in goOffline and 1 or 2 in
        // setWorkStatus.
        Cancellable cancellable
                = tripService.updateWorkStatus(1,
                statusResponseCallback);
        addCancelable(page, cancellable);
    }

    /**
     * 收工
     */
    public void goOffline(ScopeContext page, final Callback<WorkStatusEntity> callback) {
        // After status 0 is accepted, an immediate poll lets the poll callback decide whether
        // polling should stop.
        com.didi.rider.net.RiderRpcCallback<WorkStatusEntity> statusResponseCallback = new CallbackWrapper<WorkStatusEntity>(callback) {
            @Override
            public void onRpcSuccess(WorkStatusEntity data, long startTime) {
                // 触发一次poll trip
                notifyTripChanged();
                super.onRpcSuccess(data, startTime);
            }
        };

        Cancellable cancellable
                = tripService.updateWorkStatus(0, statusResponseCallback);
        addCancelable(page, cancellable);
    }

    /**
     * 确认到站
     * @param page 调用页面实体
     * @param callback 回调
     */
    public void requestArriveStation(ScopeContext page, boolean isForceArrive, final Callback<Object> callback) {
        // 请求区分商户和用户
        final StationEntity station = getCurrentStation();
        // -1 means no usable station. Example: a start node sends 130, an end node sends 150, and
        // a null station or one of neither kind fails the callback with code -1 without sending a
        // request.
        int status = -1;
        if (station != null && station.isStartNode()) {
            status = 130;
        } else if (station != null && station.isEndNode()) {
            status = 150;
        }
        if (status == -1) {
            logger.warn("requestArriveStation: Can't resolve station type: " + station);
            callback.onFailure(new SFRpcException(-1,
                    "Can't resolve station type: " + station));
            return;
        }

        // 请求
        com.didi.rider.net.RiderRpcCallback<Object> rpcCallback = new CallbackWrapper<Object>(callback) {
            @Override
            public void onRpcSuccess(Object data, long startTime) {
                logger.info("requestArriveStation onRpcSuccess at %s onRpcSuccess", station);
                // 确认到站请求成功后 改为待完成
                tripDataManager.setAllTaskDone2(false);
                notifyTripChanged();
                super.onRpcSuccess(data, startTime);
            }
        };

        // Sends every delivery, not just the checked ones, with the force flag as 1 or 0.
        Cancellable cancellable
                = tripService.updateDeliveryStatus(getTripId(),
                getAllDeliveries(),
                status, isForceArrive ? 1 : 0,
                rpcCallback);
        addCancelable(page, cancellable);
    }

    /**
     * 确认取货/送达
     * @param page 调用页面实体
     * @param callback 回调
     */
    public void requestCheckDelivery(ScopeContext page, final Callback<Object> callback) {
        // Confirms the checked deliveries at the current station. When there is no station it only
        // logs and returns; the callback is not called.
        final StationEntity station = getCurrentStation();
        if (station == null) {
            logger.warn("requestCheckDelivery error: station is null! and curState is " + RiderStateMachine.getInstance());
            return;
        }
        // A start node sends 140 and an end node sends 150's follow-up code 160. Any other station
        // fails the callback with code -1.
        int status = -1;
        // 请求区分商户和用户
        if (station.isStartNode()) {
            status = 140;
        } else if (station.isEndNode()) {
            status = 160;
        }

        if (status == -1) {
            logger.warn("requestCheckDelivery: Can't resolve station: " + station);
            callback.onFailure(new SFRpcException(-1,
                    "Can't resolve station: " + station));
            return;
        }

        // 请求
        com.didi.rider.net.RiderRpcCallback<Object> rpcCallback = new CallbackWrapper<Object>(callback) {
            @Override
            public void onRpcSuccess(Object data, long startTime) {
                logger.info("requestCheckDelivery onRpcSuccess at Station:%s", station);

                // 取货站确认成功后上报journeyStart
                if (station.isStartNode()) {
                    // Only a confirmation at a start node reports journey start to the tracker
                    // SDK.
                    RiderTrackerSDKUtil.uploadJourneyStart();
                }

                // 上报已确认的包裹
                saveCheckedDeliveries(station, tripDataManager.getCheckedDeliveries());

                // Runs after the tracking call, because resetDeliveries inside it clears the
                // checked list just read.
                refreshTripState();
                super.onRpcSuccess(data, startTime);
            }
        };

        // Only the checked deliveries are sent, unlike requestArriveStation, which sends all of
        // them.
        Cancellable cancellable
                = tripService.updateDeliveryStatus(getTripId(),
                tripDataManager.getCheckedDeliveries(), status,
                rpcCallback);
        addCancelable(page, cancellable);
    }

    /**
     * Reports a copy of the checked list to SecurityTracker: as taken at a start node, as
     * delivered at an end node, and not at all otherwise.
     */
    private void saveCheckedDeliveries(StationEntity station, List<DeliveryEntity> deliveryList) {
        if (station.isStartNode()) {
            SecurityTracker.trackTaken(new ArrayList<>(deliveryList));
        } else if (station.isEndNode()) {
            SecurityTracker.trackDelivered(new ArrayList<>(deliveryList));
        }
    }

    /**
     * 上报取货超时
     * @param page 调用页面实体
     * @param params 超时参数
     * @param timeoutCode 超时code
     * @param callback 回调
     */
    public void reportTakeTimeout(ScopeContext page, Map<String, Integer> params, String timeoutCode, final Callback<Object> callback) {
        // Reports the timeout, then marks tasks done and polls through refreshTripState.
        com.didi.rider.net.RiderRpcCallback<Object> rpcCallback = new CallbackWrapper<Object>(callback) {
            @Override
            public void onRpcSuccess(Object data, long startTime) {
                logger.info("reportTakeTimeout onRpcSuccess at Station:%s", getCurrentStation());
                refreshTripState();
                super.onRpcSuccess(data, startTime);
            }
        };

        Cancellable cancellable
                = tripService.reportTakeTimeout(getTripId(), params, timeoutCode, rpcCallback);
        addCancelable(page, cancellable);
    }

    /**
     * Shared success path for check and timeout actions. It marks all tasks done, clears the local
     * delivery checks, and forces an immediate poll.
     */
    private void refreshTripState() {
        tripDataManager.setAllTaskDone2(true);
        tripDataManager.resetDeliveries();
        notifyTripChanged();
    }

    /**
     * 确认订单上报超时
     * @param page 调用页面实体
     * @param params 超时参数
     * @param callback 回调
     */
    public void reportDeliverTimeout(ScopeContext page, Map<String, Integer> params, final Callback<Object> callback) {
        // Same flow as reportTakeTimeout, without a timeout code.
        com.didi.rider.net.RiderRpcCallback<Object> rpcCallback = new CallbackWrapper<Object>(callback) {
            @Override
            public void onRpcSuccess(Object data, long startTime) {
                logger.info("reportDeliverTimeout onRpcSuccess at Station:%s", getCurrentStation());
                refreshTripState();
                super.onRpcSuccess(data, startTime);
            }
        };

        Cancellable cancellable
                = tripService.reportDeliverTimeout(getTripId(), params, rpcCallback);
        addCancelable(page, cancellable);
    }

    /**
     * 开关工
     */
    public void setWorkStatus(boolean online, ScopeContext page, final Callback<WorkStatusEntity> callback) {
        // Maps online to work status 2 and offline to 1. Both values differ from goOnline and
        // goOffline, which send 1 and 0.
        int targetWork = online ? 2 : 1;
        com.didi.rider.net.RiderRpcCallback<WorkStatusEntity> statusResponseCallback = new CallbackWrapper<WorkStatusEntity>(callback) {
            @Override
            public void onRpcSuccess(WorkStatusEntity data, long startTime) {
                notifyTripChanged();
                super.onRpcSuccess(data, startTime);
            }
        };
        Cancellable cancellable
                = tripService.updateWorkStatus(targetWork,
                statusResponseCallback);
        addCancelable(page, cancellable);

    }

    /**
     * 开关工
     */
    public void requestTripStatus(boolean go, ScopeContext page, final Callback<Object> callback) {
        // Calls agreeBuy directly with 2 for go and 1 otherwise. The rpc is cancelled with the
        // page.
        Rpc rpc = TripTaskManager.getTripApi()
                .agreeBuy(go ? 2 : 1, new CallbackWrapper(callback));
        addCancelable(page, new Cancellable() {
            @Override
            public void cancel() {
                rpc.cancel();
            }
        });
    }

    /**
     * 画像文案接口
     *
     * @param page
     */
    public void queryTrip(ScopeContext page, Map<String, Integer> params, com.didi.rider.net.RiderRpcCallback<PreCheckPhotoEntity> callback) {
        // Turns the params map into a query string through formatMap and sends it with the fixed
        // value 18000 to checkProblem.
        String url = TripTaskManager.formatMap(params);
        Rpc rpc = TripTaskManager.getTripApi().checkProblem(18000, url, callback);
        addCancelable(page, rpc::cancel);
    }

    /**
     * 是否有行程
     */
    public boolean hasTrip() {
        // A null or empty trip id means no trip; the polling stop check and the relaunch check
        // both depend on this.
        return !TextUtils.isEmpty(tripDataManager.getTripId());
    }

    /**
     * 当前行程的ID
     */
    public String getTripId() {
        return tripDataManager.getTripId();
    }

    public List<DeliveryEntity> getAllDeliveries() {
        return tripDataManager.getAllDeliveries();
    }

    public List<DeliveryEntity> getCheckedDeliveries() {
        return tripDataManager.getCheckedDeliveries();
    }

    public List<DeliveryEntity> getPendingDeliveries() {
        return tripDataManager.getUncheckedDeliveries();
    }

    /**
     * 当前站信息, null 代表没有站
     */
    public StationEntity getCurrentStation() {
        // Null when there is no current station, which the arrive and check requests treat as an
        // error.
        return tripDataManager.getCurStation();
    }

    /**
     * Only changes local state; any storage write happens through the checked-delivery observable
     * subscribed in the constructor.
     */
    public void setDeliveryChecked(DeliveryEntity delivery, final boolean checked) {
        logger.info("setDeliveryChecked delivery: " + delivery + " checked: " + checked);
        tripDataManager.setDeliveryChecked(delivery, checked);
    }

    public void applyCurrentState() {
        // Sends the state from onWaitingTimeout2 to the singleton state machine.
        RiderState state = tripDataManager.onWaitingTimeout2();
        RiderStateMachine.getInstance().handleEvent(state);
    }

    public long getTripStartTime() {
        return tripDataManager.getWaitingTime();
    }

    /**
     * Uses contains on the checked list, so a match depends on DeliveryEntity equality.
     */
    public boolean isDeliveryChecked(DeliveryEntity delivery) {
        return tripDataManager.getCheckedDeliveries().contains(delivery);
    }

    /**
     * Returns isWorkStatusTwo from the data manager.
     */
    public boolean hasPendingChange() {
        return tripDataManager.isWorkStatusTwo();
    }

    /**
     * Returns the available pause count from the data manager.
     */
    public int getTripState() {
        return tripDataManager.getAvailablePauseCount();
    }

    /**
     * @return 工作状态
     */
    public int getDeliveryCount() {
        // Returns the data manager's work status, as the doc comment says.
        return tripDataManager.getWorkStatus();
    }

    public String getContactName() {
        // Returns the rider id held by the data manager.
        return tripDataManager.getRiderId();
    }

    /**
     * 获取当前站商户的隐私号信息
     */
    public PhoneProtectionHelper.PhoneInfos getPhoneInfos() {
        // Defaults used when no station or no delivery has a shop phone: empty strings, and
        // session status 3.
        String shopPhone = "";
        String shopSessionData = "";
        int shopSessionStatus = 3;
        String deliveryId = "";

        final StationEntity station = getCurrentStation();

        if (station != null) {
            // Takes the first delivery with a non-empty shop phone. This assumes
            // station.deliveryList is non-null whenever a station exists.
            for (DeliveryEntity delivery : station.deliveryList) {
                if (delivery != null && !TextUtils.isEmpty(delivery.shopPhone)) {
                    shopPhone = delivery.shopPhone;
                    shopSessionData = delivery.riderShopSessionData;
                    shopSessionStatus = delivery.riderShopSessionStatus;
                    deliveryId = delivery.deliveryId;
                    break;
                }
            }
        }
        // The first argument is always false here. Example: with deliveries A without a phone and
        // B with a phone, B's phone, session data, status and id are used.
        PhoneProtectionHelper.PhoneInfos sessionData = new PhoneProtectionHelper.PhoneInfos(
                false, shopPhone,shopSessionData, shopSessionStatus, deliveryId
        );

        logger.info("getShopSessionData() returned station: " + station + " sessionData:" + sessionData);

        return sessionData;
    }

    /**
     * Static version of the lookup in getPhoneInfos that returns only the phone. It gives an empty
     * string for a null station or when no delivery has a shop phone.
     */
    public static String getContactPhone(StationEntity station) {
        String shopPhone = "";

        if (station != null) {
            for (DeliveryEntity delivery : station.deliveryList) {
                if (delivery != null && !TextUtils.isEmpty(delivery.shopPhone)) {
                    shopPhone = delivery.shopPhone;
                    break;
                }
            }
        }

        return shopPhone;
    }

    /**
     * 节点计数信息
     */
    public TripEntity.NodeCountEntity getNodeCount() {
        return tripDataManager.getNodeCount();
    }

    /**
     * 0 when there is no node count yet.
     */
    public int getDeliveryType() {
        return getNodeCount() != null ? getNodeCount().deliveryType : 0;
    }

    /**
     * Returns 0 for a null station or a null delivery list.
     */
    public int getStationDeliveryCount(StationEntity station) {
        if (station == null || station.deliveryList == null) {
            return 0;
        }

        return station.deliveryList.size();
    }

    public List<StationEntity> getStations() {
        return tripDataManager.getTodoNodeList();
    }

    /**
     * 是否特殊类型包裹
     */
    public boolean isSpecialDelivery() {
        // True only when node count exists and TripStatusChecks.isStatusTwo accepts its delivery
        // type.
        return getNodeCount() != null && TripStatusChecks.isStatusTwo(getNodeCount().deliveryType);
    }

    /**
     * Part of the polling stop check: polling keeps running while this is true, even with no trip.
     */
    public boolean hasPackUpPackages2() {
        return (getNodeCount() != null && getNodeCount().hasPackUpPackages());
    }

    /**
     * 异步触发当前勾选订单更新
     */
    public Disposable subscribeTripId(Consumer<? super String> onNext, Consumer<Throwable> onError) {
        // Each subscribe method moves one data-manager stream onto the main thread. The caller
        // owns the returned Disposable and must dispose it.
        return tripDataManager.getAllDeliveryCheckedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 异步触发站点任务状态更新
     */
    public Disposable subscribeTripStatus(Consumer<? super String> onNext, Consumer<Throwable> onError) {
        return tripDataManager.getStationChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 异步触发状态变化
     */
    public Disposable subscribeStationName(Consumer<? super String> onNext, Consumer<Throwable> onError) {
        return tripDataManager.getDeliveryChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 异步触发进度更新
     */
    public Disposable subscribeNodeCount(Consumer<? super TripEntity.NodeCountEntity> onNext, Consumer<Throwable> onError) {
        // Emits node count changes on the main thread.
        return tripDataManager.getNodeCountObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 异步触发站点更新
     */
    public Disposable subscribeStations(Consumer<? super List<StationEntity>> onNext, Consumer<? super Throwable> onError) {
        return tripDataManager.getTodoNodeListObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 异步触发包裹数更新
     */
    public Disposable subscribeCount(Consumer<? super Integer> onNext, Consumer<? super Throwable> onError) {
        // Emits delivery type changes on the main thread.
        return tripDataManager.getDeliveryTypeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    //可以理解成这里统一把RiderRpcCallback mOuterCallback 的接口和RpcCallback的接口对应了下
    private class CallbackWrapper<T> extends RiderRpcCallback<T> {
        /**
         * Adapts the outer Callback to RiderRpcCallback. Subclasses override onRpcSuccess, do
         * their own work, and then call super so the outer callback fires last.
         */
        private Callback<T> mOuterCallback;

        CallbackWrapper(Callback<T> outerCallback) {
            this.mOuterCallback = outerCallback;
        }

        @Override
        public void onRpcSuccess(T data, long startTime) {
            // Calls the outer callback directly, so a null callback fails here.
            mOuterCallback.onSuccess(data);
        }

        @Override
        public void onRpcFailure(SFRpcException ex) {
            mOuterCallback.onFailure(ex);
        }
    }

    //请求回调
    public static abstract class Callback<T> {
        /**
         * Called after the repository has applied the result.
         */
        public abstract void onSuccess(T data);

        public abstract void onFailure(SFRpcException ex);

        //处理请求的异常 获得失败返回的数据
        protected T getDataOnRpcFailure(SFRpcException ex, Class<T> clazz) {
            // Returns the failure response's data only when its class equals clazz exactly; a
            // subclass or any missing part gives null.
            if (ex.getResponse() != null
                    && ex.getResponse().getData() != null
                    && ex.getResponse().getData().getClass() != null
                    && ex.getResponse().getData().getClass().equals(clazz)) {
                // The cast is unchecked, but it is guarded by the exact class check above.
                return (T) ex.getResponse().getData();
            }
            return null;
        }
    }
}
