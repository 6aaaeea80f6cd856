/*
 * Adapts the phone protection base class b_2 to this app. create builds an instance whose delegate
 * routes the two pre-call requests to PhoneProtectRepo, with actualAxbPreCall using shop binding
 * and actualAxybPreCall using customer binding, and whose tracker forwards events to TraceUtil.
 * The scope and delivery id given to create are captured by the delegate and reused for every bind
 * request it makes. Bind results come back through RiderRpcCallback and are turned into d objects
 * by toProtectionInfo before they reach the listener.
 */
package com.didi.rider.data.phoneprotection;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.phone.protection.b.b;
import com.didi.phone.protection.b_2;
import com.didi.phone.protection.c.d;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.phoneprotection.PhoneBindEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.SdkLogger;

import java.util.Map;

class RiderPhoneProtection extends b_2 {

    private static SdkLogger logger = Loggers.getLogger("RiderPhoneProtectionImpl");
    /**
     * Also stored on the instance, though the delegate uses the values captured from the
     * parameters of create.
     */
    ScopeContext scopeContext;
    String deliveryId;


    /**
     * Private, so create is the only way to build one; delegate and tracker go straight to the b_2
     * constructor.
     */
    private RiderPhoneProtection(
            final ScopeContext scopeContext, final String  deliveryId, b delegate,
            com.didi.phone.protection.b.a tracker) {
        super(delegate, tracker);
        this.scopeContext = scopeContext;
        this.deliveryId = deliveryId;
    }

    /**
     * Returns a new object on every call and caches nothing, so each protected call gets a
     * delegate bound to its own scope and delivery id.
     */
    public static b_2 create(final ScopeContext scopeContext, final String deliveryId) {

        return new RiderPhoneProtection(
                scopeContext,
                deliveryId,
                new b() {
                    @Override
                    public void actualAxybPreCall(String ppToken, String selfRole,
                                                  String targetVirtualToken,
                                                  final com.didi.phone.protection.a.b listener) {
                        // ppToken is masked in the log; selfRole is logged but not forwarded,
                        // since bindUserPhone fixes the role as user.
                        logger.error("actualAxybPreCall() called with: ppToken = [***], " +
                                "selfRole = [" + selfRole + "], targetVirtualToken = [" + targetVirtualToken + "], " +
                                "listener = [" + listener + "]");


                        // The repo is looked up through RepoFactory on each request instead of
                        // being held in a field.
                        PhoneProtectRepo phoneProtectRepo = RepoFactory.getRepo(PhoneProtectRepo.class);
                        phoneProtectRepo.bindUserPhone(scopeContext, deliveryId, ppToken, targetVirtualToken,
                                new RiderRpcCallback<PhoneBindEntity>() {
                                    @Override
                                    public void onRpcSuccess(PhoneBindEntity content, long serviceTime) {
                                        logger.error("onRpcSuccess() called with: data = [" + content
                                                + "], serviceTime = [" + serviceTime + "]");
                                        // A null listener skips the reply, but the bind request
                                        // has still been sent.
                                        if (listener != null) {
                                            // Success hands the converted info to listener.a(d);
                                            // failure calls the no-argument listener.a() and drops
                                            // the exception after logging it.
                                            d protectionInfo = toProtectionInfo(content);
                                            listener.a(protectionInfo);
                                        }
                                    }

                                    @Override
                                    public void onRpcFailure(SFRpcException ex) {
                                        logger.error("onRpcFailure() called with: ex = [" + ex + "]");
                                        if (listener != null) {
                                            listener.a();
                                        }

                                    }
                                });
                    }

                    @Override
                    public void actualAxbPreCall(String ppToken, String targetVirtualToken,
                                                 final com.didi.phone.protection.a.b listener) {
                        logger.error("actualAxbPreCall() called with: ppToken = [***], " +
                                "targetVirtualToken = [" + targetVirtualToken + "], listener = [" + listener + "]");
                        PhoneProtectRepo phoneProtectRepo = RepoFactory.getRepo(PhoneProtectRepo.class);
                        // Same flow as actualAxybPreCall, but through bindShopPhone, which sends
                        // the shop role.
                        phoneProtectRepo.bindShopPhone(scopeContext, deliveryId, ppToken, targetVirtualToken,
                                new RiderRpcCallback<PhoneBindEntity>() {
                                    @Override
                                    public void onRpcSuccess(PhoneBindEntity content, long serviceTime) {
                                        logger.error("onRpcSuccess() called with: data = [" + content
                                                + "], serviceTime = [" + serviceTime + "]");
                                        if (listener != null) {
                                            d protectionInfo = toProtectionInfo(content);
                                            listener.a(protectionInfo);
                                        }
                                    }

                                    @Override
                                    public void onRpcFailure(SFRpcException ex) {
                                        logger.error("onRpcFailure() called with: ex = [" + ex + "]");
                                        if (listener != null) {
                                            listener.a();
                                        }
                                    }
                                });
                    }

                    public void actualAxbDirectCall(String businessId, String businessPhone,
                                                    com.didi.phone.protection.a.b listener) {
                        logger.error("actualAxbDirectCall() called with: " +
                                "businessId = [" + businessId + "], " +
                                "businessPhone = [" + businessPhone + "], " +
                                "listener = [" + listener + "]");
                    }
                },
                new com.didi.phone.protection.b.a() {
                    // Each tracked event is logged, then passed to TraceUtil.trackCustomEvent with
                    // the same map.
                    @Override
                    public void track(String eventName, Map<String, Object> map) {
                        logger.error("track() called with: s = [" + eventName + "], map = [" + map + "]");
                        TraceUtil.trackCustomEvent(eventName, map);
                    }
                }
        );
    }

    /**
     * Copies four PhoneBindEntity fields into a new d: phone to a, subId to b, cc to c and status
     * to d, with nothing validated or defaulted.
     */
    private static d toProtectionInfo(PhoneBindEntity data) {
        d protectionInfo = new d();
        protectionInfo.a = data.phone;
        protectionInfo.b = data.subId;
        protectionInfo.c = data.cc;
        protectionInfo.d = data.status;
        return protectionInfo;
    }
}
