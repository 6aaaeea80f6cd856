/*
 * Connects the WirelessSecurity SDK to the app and reports rider events to it. initSecuritySdk
 * registers a callback through which the SDK reads the current location from the ILocation service
 * and sends its own messages out as raw pushes over PushManager. The track methods report a label
 * with either the user's phone from UserRepo or a bracketed list of delivery ids. Exceptions are
 * caught and written to the info log rather than thrown.
 */
package com.didi.rider.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.service.push.PushManager;
import com.didi.sdk.logging.Logger2;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.security.wireless.DAQException;
import com.didi.security.wireless.SecurityCallback;
import com.didi.security.wireless.WirelessSecurity;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

import java.util.List;

import okio.ByteString;

public final class SecurityTracker {

    private static Logger2 logger = Loggers.getLogger("RiderSecurityManager");

    public static void initSecuritySdk(Context ctx) {
        logger.info("initSecuritySDK context: " + ctx);
        try {
            WirelessSecurity.init(ctx, "", new SecurityCallback() {

                // The location service is looked up once, when the callback is created, and reused
                // by getLat and getLng.
                private ILocation mLocationService = ServiceManager.getService(ILocation.class);

                @Override
                public double getLat() {
                    LocationInfo location = mLocationService.getLocation();
                    // With no location available, the SDK receives 0.0 for both coordinates.
                    return location != null ? location.getLatitude() : 0.0d;
                }

                @Override
                public double getLng() {
                    LocationInfo location = mLocationService.getLocation();
                    return location != null ? location.getLongitude() : 0.0d;
                }

                @Override
                public String getA3() {
                    return null;
                }

                @Override
                public String getSuuid() {
                    return "";
                }

                @Override
                public boolean sendMsg(int msgId, byte[] msgData) {
                    if (msgData != null) {
                        PushMsg.Builder builder = new PushMsg.Builder();
                        builder.type(msgId);
                        builder.payload(ByteString.of(msgData, 0, msgData.length));
                        int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
                        PushManager.getInstance().sendRawPush(msgType, builder.build().toByteArray());
                        return true;
                    }
                    return false;
                }
            });
        } catch (DAQException e) {
            logger.info("initSecuritySDK error: " + e);
        } catch (Exception e) {
            logError("initSecuritySDK", e);
        }
    }

    /**
     * Logs failures at info level with the method label; the exception's toString is logged
     * without its stack trace.
     */
    private static void logError(String method, Exception e) {
        logger.info(method + " error: " + e);
    }

    public static void trackLogin() {
        logger.info("trackLogin");
        try {
            WirelessSecurity.report(15, "login", UserRepo.getInstance().getPhone());
        } catch (Exception e) {
            logError("trackLogin", e);
        }
    }

    public static void trackOnline() {
        logger.info("trackOnline");
        try {
            WirelessSecurity.report(15, "onboard", UserRepo.getInstance().getPhone());
        } catch (Exception e) {
            logError("trackOnline", e);
        }
    }

    /**
     * Joins the non-empty ids of non-null entities with commas and wraps them in brackets, so ids
     * a, empty and b give [a,b]. When nothing qualifies, the result is an empty string with no
     * brackets.
     */
    private static String formatDeliveryIds(List<DeliveryEntity> deliveryEntityList) {
        StringBuilder deliveryIdBuilder = new StringBuilder();
        for (DeliveryEntity entity : deliveryEntityList) {
            if (entity != null && !TextUtils.isEmpty(entity.deliveryId)) {
                if (deliveryIdBuilder.length() > 0) {
                    deliveryIdBuilder.append(",");
                }
                deliveryIdBuilder.append(entity.deliveryId);
            }
        }
        if (deliveryIdBuilder.length() > 0) {
            deliveryIdBuilder.insert(0, "[");
            deliveryIdBuilder.append("]");
        }
        logger.info("formatDeliveryIds deliveryEntityList: " + deliveryEntityList
                + "\nresult: " + deliveryIdBuilder);
        return deliveryIdBuilder.toString();
    }

    public static void trackTaken(List<DeliveryEntity> deliveryEntityList) {
        logger.info("trackTaken");
        try {
            // The ids are formatted inside the try, so a null list fails with an exception that is
            // caught and logged instead of reaching the caller.
            WirelessSecurity.report(15, "take", formatDeliveryIds(deliveryEntityList));
        } catch (Exception e) {
            logError("trackTaken", e);
        }
    }

    public static void trackDelivered(List<DeliveryEntity> deliveryEntityList) {
        logger.info("trackDelivered");
        try {
            WirelessSecurity.report(15, "finish", formatDeliveryIds(deliveryEntityList));
        } catch (Exception e) {
            logError("trackDelivered", e);
        }
    }
}
