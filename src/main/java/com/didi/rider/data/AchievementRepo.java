/*
 * Loads banners for the rider's area and status and hands them to scoped observers. fetchBanners
 * sends the area id and status read from UserRepo at call time and stores a successful result with
 * setValue. observeBanners wraps a consumer in a RepoCallback that the base Repo calls with each
 * value while the scope lives. Failures are only logged.
 */
package com.didi.rider.data;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.hotpatch.Hack;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.AdBannerService;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.sdk.logging.Logger2;

import java.util.function.Consumer;

public class AchievementRepo extends Repo<BannerEntity> {
    private Logger2 logger = Loggers.getLogger("AchievementRepo");
    private AdBannerService api;
    private UserRepo userRepo;

    public AchievementRepo() {
        api = RpcServiceFactory.createService(AdBannerService.class);
        // The UserRepo instance is captured once here, but its area id and status are read again
        // on every fetch.
        userRepo = UserRepo.getInstance();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /** Hands each set of banners to the consumer while the scope lives. */
    public Subscription observeBanners(ScopeContext scope, final Consumer<BannerEntity> consumer) {
        return observe(scope, new RepoCallback<BannerEntity>() {
            @Override
            public void call(BannerEntity data) {
                // Adapts the repository callback to a java.util.function.Consumer.
                consumer.accept(data);
            }
        });
    }

    public void fetchBanners() {
        api.getBanners(userRepo.getAreaId(), userRepo.getStatus(), new RiderRpcCallback<BannerEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(BannerEntity data, long traceId) {
                logger.debug("getBanners onRpcSuccess data: " + data);
                setValue(data);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                logger.debug("getBanners onRpcFailure: " + exception);
            }
        });
    }
}
