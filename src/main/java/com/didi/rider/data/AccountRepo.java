/*
 * Fetches the rider's account, achievement and level data and broadcasts each result. onCreate
 * builds the RPC service and one PublishSubject per data kind, so it must run before any subscribe
 * or fetch call. Each fetch pushes its successful result into its subject, and subscribers receive
 * it on the Android main thread. Failures are only logged. The latest achievement is also cached
 * for direct reads, and onDestroy completes all three subjects.
 */
package com.didi.rider.data;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.rider.appstatus.monitorcenter.RiderMonitorCenter;
import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.UserRpcService;
import com.didi.rider.net.entity.OnlineStatEntity;
import com.didi.rider.net.entity.RiderLevelEntity;
import com.didi.rider.net.entity.user.WithdrawEntity;
import com.didi.sdk.logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class AccountRepo extends Repo {
    private UserRpcService api;
    private Logger2 logger = Loggers.getLogger("AccountRepo");
    /**
     * A PublishSubject delivers only values emitted after subscription, so a late subscriber
     * misses earlier results; getAchievement covers this for achievements only.
     */
    private PublishSubject<WithdrawEntity> accountSubject;
    private PublishSubject<OnlineStatEntity> achievementSubject;
    private PublishSubject<RiderLevelEntity> riderLevelSubject;

    /**
     * Null until the first successful achievement fetch.
     */
    private OnlineStatEntity achievement;

    public AccountRepo() {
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
        api = RpcServiceFactory.createService(UserRpcService.class);
        accountSubject = PublishSubject.create();
        achievementSubject = PublishSubject.create();
        riderLevelSubject = PublishSubject.create();
    }

    public Disposable subscribeAccount(Consumer<? super WithdrawEntity> success, Consumer<? super Throwable> error) {
        // Observing on the main thread lets consumers touch views. The caller must dispose the
        // returned Disposable to stop delivery.
        return accountSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    public Disposable subscribeAchievement(Consumer<? super OnlineStatEntity> success, Consumer<? super Throwable> error) {
        return achievementSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    public Disposable subscribeRiderLevel(Consumer<? super RiderLevelEntity> success, Consumer<? super Throwable> error) {
        return riderLevelSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    public void fetchAccountData(ScopeContext nova) {
        // With NetConfig.verboseLog set, mock data from MockDataProvider is emitted at once, and
        // no request is built.
        if (NetConfig.verboseLog) {
            accountSubject.onNext(MockDataProvider.mockData(WithdrawEntity.class));
        } else {
            rpc(nova, api.getAccountInfo(new RiderRpcCallback<WithdrawEntity>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onRpcSuccess(WithdrawEntity data, long traceId) {
                    logger.debug("getAccountData onRpcSuccess data: " + data);
                    accountSubject.onNext(data);
                }

                @Override
                public void onRpcFailure(SFRpcException exception) {
                    // The error is not pushed into the subject, so the error consumer given to
                    // subscribeAccount is not invoked by a failed fetch.
                    logger.debug("getAccountData onRpcFailure: " + exception);
                }
            }));
        }
    }

    public void fetchAchievementData(ScopeContext nova) {
        // The online time from the monitor center is sent as a request argument.
        long onlineTime = RiderMonitorCenter.getInstance().getOnlineTime();
        rpc(nova, api.getAccumulationFlow(onlineTime, new RiderRpcCallback<OnlineStatEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(OnlineStatEntity data, long traceId) {
                logger.debug("getAchievementData onRpcSuccess: " + data);
                achievementSubject.onNext(data);
                achievement = data;
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                logger.debug("getAchievementData onRpcFailure: " + exception);
            }
        }));
    }

    public void fetchRiderLevelData(ScopeContext nova) {
        rpc(nova, api.getRiderLevel(new RiderRpcCallback<RiderLevelEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(RiderLevelEntity data, long traceId) {
                logger.debug("getRiderLevelData onRpcSuccess: " + data);
                riderLevelSubject.onNext(data);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                logger.debug("getRiderLevelData onRpcFailure: " + exception);
            }
        }));
    }

    /**
     * Returns the last successful achievement, or null before the first one; later failures leave
     * it unchanged.
     */
    public OnlineStatEntity getAchievement() {
        return achievement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Completing the subjects ends every subscription. A fetch result that arrives afterwards
        // is ignored, because a completed PublishSubject drops onNext.
        accountSubject.onComplete();
        achievementSubject.onComplete();
        riderLevelSubject.onComplete();
    }
}
