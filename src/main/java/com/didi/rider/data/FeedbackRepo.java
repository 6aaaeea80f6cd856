/*
 * Fetches POI feedback questions and reports the rider's answer. fetchPoiFeedbackQuestion queries
 * by the contact name from TripRepo and stores the result with setValue. observePoiFeedback hands
 * that value to a consumer while its scope lives. reportPoiFeedback first clears the stored
 * question, then sends the answer, whose result is only logged.
 */
package com.didi.rider.data;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.hotpatch.Hack;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.PoiFeedbackService;
import com.didi.rider.net.entity.PoiFeedbackEntity;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.foundation.rpc.Rpc;

import java.util.function.Consumer;

public final class FeedbackRepo extends Repo<PoiFeedbackEntity> {
    private Logger2 logger = Loggers.getLogger("FeedbackRepo");
    private PoiFeedbackService api;

    public FeedbackRepo() {
        api = RpcServiceFactory.createService(PoiFeedbackService.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void fetchPoiFeedbackQuestion(ScopeContext nova) {
        // The contact name is read from TripRepo each time the call is made.
        rpc(nova, api.queryPoiQuestion(TripRepo.getInstance().getContactName(), new RiderRpcCallback<PoiFeedbackEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(PoiFeedbackEntity data, long traceId) {
                logger.debug("getPoiFeedbackQuestion onRpcSuccess: " + data);
                setValue(data);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                logger.debug("getPoiFeedbackQuestion onRpcFailure: " + exception);
            }
        }));
    }

    /** Hands each question about the current station to the consumer while the scope lives. */
    public Subscription observePoiFeedback(ScopeContext scope, final Consumer<PoiFeedbackEntity> consumer) {
        return observe(scope, new RepoCallback<PoiFeedbackEntity>() {
            @Override
            public void call(PoiFeedbackEntity data) {
                consumer.accept(data);
            }
        });
    }

    public void reportPoiFeedback(ScopeContext nova, String poiId, String action, String reportContent, int haveMore) {
        // The stored question is cleared first, whether or not nova is null.
        setValue(null);
        Rpc task = api.reportPoi(poiId, action, reportContent, haveMore, new RiderRpcCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object data, long traceId) {
                // The reply is only logged; nothing is stored.
                logger.debug("reportPoiFeedback onRpcSuccess: " + data);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                logger.debug("reportPoiFeedback onRpcFailure: " + exception);
            }
        });
        // The task is handed to rpc only when a scope is given.
        if (nova != null) {
            rpc(nova, task);
        }
    }
}
