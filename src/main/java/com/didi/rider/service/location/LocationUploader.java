/*
 * Every five seconds, takes the rider's last known location on its own handler thread and sends it
 * over the push connection as a protobuf coordinate request inside a binary message. start()
 * creates the thread, queues loading of a saved per-phone counter, registers a push connection
 * listener and schedules the first upload; each upload run then schedules the next one. A point
 * that cannot go out, because push is down or the send code is not positive, is kept in memory and
 * retried ahead of the fresh point on a later connected run. Each successful send advances an
 * index tag made of the saved counter, the session start time and a session count; a push
 * reconnect resets the last two.
 */
package com.didi.rider.service.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.ServerClock;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.service.push.pb.BinaryMsg;
import com.didi.rider.service.push.pb.CollectSvrCoordinateReq;
import com.didi.rider.service.push.pb.CollectSvrMessageType;
import com.didi.rider.service.push.pb.RlabTripData;
import com.didi.sdk.logging.Logger2;
import com.didi.push.protobuffer.CoordinateType;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sofa.utils.NetworkUtils;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;
import com.didichuxing.omega.sdk.init.OmegaIdProvider;
import com.didichuxing.swarm.launcher.context.ContextHolder;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传骑手当前位置信息, 每 5s 上送一次 Gps 信息
 */
public class LocationUploader {

    private static Logger2 logger = Loggers.getLogger(LocationUploader.class);

    /**
     * Message codes for the upload handler; all work on the cache and the counters runs through
     * these messages, so it stays on the upload thread.
     */
    private static final int MSG_UPLOAD_LOC = 2;

    private static final int MSG_UPDATE_INDEX = 1;

    private static final int MSG_RECONNECT_PUSH = 3;

    /**
     * Once the cache grows past this size, trimCache drops 20 entries from its head, where the
     * oldest points sit.
     */
    private static final int MAX_LOC_CACHE_SIZE = 200;

    /**
     * Created eagerly; the constructor resolves the services, and start() resolves them again
     * before each use.
     */
    private static LocationUploader instance = new LocationUploader();

    // 上传经纬度间隔时间
    private static final long UPLOAD_INTERVAL_TIME = 5000L;

    // 上传索引生命周期
    private long uploadIndexLifeTime = 0;

    // 当前授权手机号码
    private String currentPhone = "";

    /**
     * Session start in milliseconds and the second part of the index tag; a push reconnect resets
     * it.
     */
    private long startTime = System.currentTimeMillis();

    // 记录的总定位数
    private long indexCount = 0;

    // 网络不佳时缓存
    private Vector<UploadRiderInfo> pendingLocations = new Vector<>();

    private ILocation locationService;
    private PushManager pushService;

    private HandlerThread uploadThread;
    private Handler uploadHandler;
    /**
     * Set only while the index feature is enabled; when it stays null, incrementUploadIndex skips
     * saving.
     */
    private SharedPreferences prefs;

    private ConnectionListener pushListener;

    private LocationUploader() {
        locationService = ServiceManager.getService(ILocation.class);
        pushService = PushManager.getInstance();
    }

    public static LocationUploader getInstance() {
        return instance;
    }

    /**
     * Returns early while the upload thread is alive, so repeated calls don't start a second loop.
     * Otherwise stop() first removes any old thread, pending messages and listener. The index load
     * is queued before the delayed first upload, so the saved counter is read on the upload thread
     * before any send uses it.
     */
    public void start() {
        if (uploadThread != null && uploadThread.isAlive()) {
            logger.info("长链接线程已经启动并且正常运行不需要再创建新的线程");
            return;
        }
        logger.info("onStart() called");
        // the services of the application that runs now, not of the one that loaded this class
        locationService = ServiceManager.getService(ILocation.class);
        pushService = PushManager.getInstance();
        stop();

        uploadThread = new HandlerThread("upload-location-thread");
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_INDEX:
                        initIndexLifeTime2();
                        break;
                    case MSG_UPLOAD_LOC:
                        uploadCurrentLocation();
                        break;
                    // Resets only the session parts of the tag; the saved per-phone counter keeps
                    // counting.
                    case MSG_RECONNECT_PUSH:
                        logger.info("onPushReConnection() returned: reset");
                        startTime = System.currentTimeMillis();
                        indexCount = 0;
                        break;
                }
            }
        };
        uploadHandler.sendEmptyMessage(MSG_UPDATE_INDEX);
        logger.info("onStart() called with: mUploadIndexLifeTime = [" + uploadIndexLifeTime + "]");

        pushListener = new ConnectionListener() {
            @Override
            public void onConnection(int i, int i1) {
                logger.info("onPushReConnection() called with: i = [" + i + "] " + pushService.isConnected());
                // Only a callback whose first argument is 0 resets the session index. isReady
                // keeps the listener from posting to a handler whose thread has quit.
                if (i == 0) {
                    if (isReady()) {
                        uploadHandler.sendEmptyMessage(MSG_RECONNECT_PUSH);
                    } else {
                        logger.debug("onPushReConnection() called with: Handler Not Ready");
                    }
                }
            }
        };

        pushService.addConnectionListener(pushListener);

        // This single delayed message starts the loop, because each run of uploadCurrentLocation
        // schedules the next one.
        uploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOC, UPLOAD_INTERVAL_TIME);
    }

    private boolean isReady() {
        return uploadHandler != null && uploadThread != null && uploadThread.isAlive();
    }

    /**
     * quitSafely ends the looper after messages that are already due, and
     * removeCallbacksAndMessages drops queued ones, including the self-scheduled upload, which
     * ends the loop. The fields are not cleared, so isReady turns false only once the thread has
     * died.
     */
    public void stop() {
        logger.info("onDestroy() called");
        if (uploadThread != null) {
            uploadThread.quitSafely();
        }
        if (uploadHandler != null) {
            uploadHandler.removeCallbacksAndMessages(null);
        }

        pushService.removeConnectionListener(pushListener);
    }

    /**
     * If there is no location yet or the user setup is incomplete, nothing is built, but the next
     * run is still scheduled so the loop keeps going. When push is connected, the cache is flushed
     * and the fresh point is sent; otherwise the point is only cached.
     */
    private void uploadCurrentLocation() {
        LocationInfo location = locationService.getLastLocation();
        if (location == null || checkUserState() < 0) {
            uploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOC, UPLOAD_INTERVAL_TIME);
            return;
        }

        UploadRiderInfo uploadRiderInfo = buildUploadInfo(location);
        if (pushService.isConnected()) {
            sendOrCache(uploadRiderInfo);
        } else {
            // onlineType 1 marks a point captured while push was offline, and it is sent in the
            // extra JSON. A fresh point whose send fails while connected is cached with onlineType
            // still 0.
            uploadRiderInfo.setOnlineType(1);
            pendingLocations.add(uploadRiderInfo);
            // For example, adding the 201st point triggers a trim of 20 entries, which leaves 181.
            if (pendingLocations.size() > MAX_LOC_CACHE_SIZE) {
                logger.info("移除前定位数量  " + pendingLocations.size());
                trimCache();
                logger.info("移除后内存中的定位数量  " + pendingLocations.size());
            }
        }

        uploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOC, UPLOAD_INTERVAL_TIME);
    }

    /**
     * Returns 1 when the user is fully set up. Otherwise it returns a code for the first missing
     * piece: -11 not authenticated, -12 no user info or user id, -13 empty omega id, -14 empty
     * phone. uploadCurrentLocation only tests the sign, while sendLocation2 passes the code on as
     * its failure result.
     */
    private int checkUserState() {
        if (!UserRepo.getInstance().isAuthenticated()) {
            logger.info("getUserState() called not Authenticated ");
            return -11;
        }

        if (UserRepo.getInstance().getUserInfo() == null || UserRepo.getInstance().getUserInfo().userId == null) {
            logger.info("getUserState() called UserInfoEntity == null");
            return -12;
        }

        if (TextUtils.isEmpty(OmegaIdProvider.getOmegaId())) {
            logger.info("getUserState() called with: null omegaid");
            return -13;
        }

        if (TextUtils.isEmpty(UserRepo.getInstance().getPhone())) {
            logger.info("getUserState() called with: null phone");
            return -14;
        }

        return 1;
    }

    /**
     * The stored time is the device clock in whole seconds, cast to int; the gap to the server
     * clock is only logged.
     */
    private UploadRiderInfo buildUploadInfo(LocationInfo location) {
        logger.info("客户端和服务器的时间差：" + (System.currentTimeMillis() / 1000 - ServerClock.getServerTimeSeconds()));
        logger.info("当前系统时间：" + System.currentTimeMillis() / 1000);
        return new UploadRiderInfo.Builder()
                .location(location)
                .time((int) (System.currentTimeMillis() / 1000))
                .build();
    }

    /**
     * Cached points are sent first, in insertion order, and then the current point. A cached point
     * stays cached if its send returns 0 or less, and a failed current point is appended to the
     * cache. The index tag is built at send time, so cached points get the index of when they were
     * sent, not of when they were captured.
     */
    private void sendOrCache(UploadRiderInfo uploadRiderInfo) {
        //在网络畅通情况下上传时，判断之前是否有没上传成功的点，上传最新点的同时，上传之前未上传的点。上传后删除
        if (pendingLocations != null && pendingLocations.size() > MAX_LOC_CACHE_SIZE) {
            trimCache();
            logger.info("网络畅通开始发送数据 移除后内存中的定位数量" + pendingLocations.size());

        }
        if (pendingLocations != null && pendingLocations.size() > 0) {
            logger.info("缓存的定位点" + pendingLocations.size());
            Iterator<UploadRiderInfo> list = pendingLocations.iterator();
            while (list.hasNext()) {
                UploadRiderInfo temp = list.next();
                int code = sendLocation2(temp);
                if (code > 0) {
                    list.remove();
                    incrementUploadIndex();
                }
            }
        }

        int code = sendLocation2(uploadRiderInfo);
        if (code <= 0) {
            pendingLocations.add(uploadRiderInfo);
        } else {
            incrementUploadIndex();
        }
    }

    /**
     * 清理缓存
     */
    private void trimCache() {
        // Each removal shifts later entries left, so the 20 entries removed are those first at
        // positions 0, 2, 4 up to 38; callers only reach this with more than 200 entries.
        for (int i = 0; i < 20; i++) {
            pendingLocations.remove(i);
        }
    }

    /**
     * Checks the user again, because cached points are sent later than they were captured. It
     * builds the coordinate request, wraps it in a BinaryMsg with product id 381, sends it as a
     * no-reply push, and reads the 8-byte response buffer back as a number; a positive result
     * counts as success for callers.
     */
    private int sendLocation2(UploadRiderInfo uploadRiderInfo) {
        if (uploadRiderInfo.getLocation() == null) {
            return -1;
        }

        int result = checkUserState();

        if (result < 0) {
            logger.info("sendLocation() returned with: userState=" + result);
            return result;
        }

        RlabTripData.Builder rlabTripDataBuilder = buildTripData(uploadRiderInfo);

        CollectSvrCoordinateReq.Builder builder = new CollectSvrCoordinateReq.Builder()
                .phone(UserRepo.getInstance().getPhone())
                .lat(uploadRiderInfo.getLocation().getLatitude())
                .lng(uploadRiderInfo.getLocation().getLongitude())
                .accuracy((double) uploadRiderInfo.getLocation().getAccuracy())
                .speed((double) uploadRiderInfo.getLocation().getSpeed())
                .locate_time(uploadRiderInfo.getTime())
                .gps_source(uploadRiderInfo.getGpsSource())
                .biztype(381)
                .altitude((float) uploadRiderInfo.getLocation().getAltitude())
                .type(CoordinateType.GCJ_02)
                .pull_peer(true)
                .role(15)
                .rlab_trip_data(rlabTripDataBuilder.build())
                .phone(UserRepo.getInstance().getPhone());
        // If the uid is not numeric, user_id stays unset, the error is printed, and the send goes
        // ahead.
        if (!TextUtils.isEmpty(UserRepo.getInstance().getUid())) {
            try {
                builder.user_id(Long.parseLong(UserRepo.getInstance().getUid()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        byte[] collectSvrCoordinateReq = builder.build().toByteArray();

        BinaryMsg.Builder binaryBuilder = new BinaryMsg.Builder()
                .type(CollectSvrMessageType.kCollectSvrMessageTypeCollectSvrCoordinateReq.getValue())
                .product_id(381L)
                .payload(ByteString.of(collectSvrCoordinateReq, 0, collectSvrCoordinateReq.length));

        try {
            // If the city id does not parse, the message goes out without city_id.
            if (!TextUtils.isEmpty(UserRepo.getInstance().getCityId())) {
                binaryBuilder.city_id(Long.parseLong(UserRepo.getInstance().getCityId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] binaryMsg = binaryBuilder.build().toByteArray();

        byte[] response = new byte[8];
        // 上传数据不需要 ack
        pushService.sendPush(MsgType.kMsgTypeCollectSvrNoRspReq.getValue(), binaryMsg, response);

        // Reversing and then reading the bytes as unsigned big-endian decodes the buffer as
        // little-endian: for example {1,0,0,0,0,0,0,0} gives 1. A buffer left all zero gives 0,
        // which counts as a failure.
        byte[] tmpBytes = reverseBytes(response);
        BigInteger bigInteger = new BigInteger(1, tmpBytes);
        logSend(bigInteger);
        // intValue keeps only the low 32 bits, so a larger response can turn out negative and
        // count as a failure.
        return bigInteger.intValue();
    }

    private void logSend(BigInteger bigInteger) {
        logger.info("sendLocation() called " + bigInteger.intValue() + ", Index=" + buildIndexTag()
                + ", Phone=" + UserRepo.getInstance().getPhone()
                + ", UserId=" + UserRepo.getInstance().getRiderId()
                + ", UserWorkType=" + UserRepo.getInstance().getStatus());
    }

    /**
     * Fields are filled only when user info exists. All parsing sits in the outer try, so a failed
     * parse, for example a non-numeric userId, skips every field after it, including extra_data.
     * The partly filled builder is still returned.
     */
    private RlabTripData.Builder buildTripData(UploadRiderInfo uploadRiderInfo) {
        UserInfoEntity tmpUserInfo;
        RlabTripData.Builder rlabTripDataBuilder = new RlabTripData.Builder();
        tmpUserInfo = UserRepo.getInstance().getUserInfo();
        try {
            if (tmpUserInfo != null) {
                if (!TextUtils.isEmpty(tmpUserInfo.userId)) {
                    rlabTripDataBuilder.rider_id = Long.parseLong(tmpUserInfo.userId);
                }
                if (!TextUtils.isEmpty(tmpUserInfo.cityId)) {
                    rlabTripDataBuilder.city_id = Long.valueOf(tmpUserInfo.cityId);
                }
                if (!TextUtils.isEmpty(TripRepo.getInstance().getTripId())) {
                    rlabTripDataBuilder.trip_id = Long.parseLong(TripRepo.getInstance().getTripId());
                }
                if (!TextUtils.isEmpty(tmpUserInfo.areaId)) {
                    rlabTripDataBuilder.area_id = Long.valueOf(tmpUserInfo.areaId);
                }
                rlabTripDataBuilder.work_status = (long) TripRepo.getInstance().getDeliveryCount();

                JSONObject json = new JSONObject();
                try {
                    // Run before buildIndexTag so the counter in the tag belongs to the phone that
                    // is logged in now.
                    checkIndexLifeTime2();
                    json.put("channel", UserRepo.getInstance().getChannel());

                    json.put("onlineType", uploadRiderInfo.getOnlineType());
                    json.put("index", buildIndexTag());

                    json.put("omegaId", OmegaIdProvider.getOmegaId());
                    json.put("deviceId", RiderDeviceInfo.getDeviceId());

                    Application application = ContextHolder.getService(Application.class);
                    json.put("appVersion", "2.5.4");
                    json.put("versionCode", 20540);

                    json.put("uid", UserRepo.getInstance().getUid());

                    json.put("osVersion",
                            android.os.Build.VERSION.RELEASE + ":" + android.os.Build.VERSION.SDK_INT);
                    json.put("osType", 2);
                    json.put("deviceType", android.os.Build.MANUFACTURER + ":" + android.os.Build.MODEL);
                    json.put("networkType", NetworkUtils.getNetworkType(application));

                    json.put("lang", Locale.getDefault().getLanguage());
                    json.put("ip", NetworkUtils.getIpAddress(application));
                    json.put("operatorName", NetworkUtils.getOperatorName(application));
                    json.put("wifiName", NetworkUtils.getWifiName(application));
                    json.put("wifiMac", NetworkUtils.getWifiMac(application));
                    json.put("gps_source", uploadRiderInfo.getLocation().getProvider());

                    json.put("riderIdStr",
                            tmpUserInfo.userId == null ? "null" : tmpUserInfo.userId);

                    json.put("deliveryType", TripRepo.getInstance().getDeliveryType());
                    json.put("riderWorkMode", UserRepo.getInstance().getRiderWorkMode());

                    // JSONObject.put overwrites, so when a node count exists, its deliveryType
                    // replaces the one from TripRepo.
                    if (TripRepo.getInstance().getNodeCount() != null) {
                        json.put("deliveryType",
                                TripRepo.getInstance().getNodeCount().deliveryType);
                        json.put("remainedFood",
                                TripRepo.getInstance().getNodeCount().remainedFood);
                        json.put("expiredFood",
                                TripRepo.getInstance().getNodeCount().expiredFood);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                rlabTripDataBuilder.extra_data = json.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rlabTripDataBuilder;
    }

    /**
     * Returns a reversed copy, or null for null or empty input; the else branch is never taken,
     * because j always stays below len.
     */
    private byte[] reverseBytes(byte[] tmpBytes) {
        if (tmpBytes == null || tmpBytes.length == 0) {
            return null;
        }
        int len = tmpBytes.length;
        byte[] send = new byte[len];
        for (int i = len - 1, j = 0; i >= 0; i--, j++) {
            if (j < len) {
                send[i] = tmpBytes[j];
            } else {
                send[i] = 0;
            }
        }
        return send;
    }

    /**
     * indexCount always goes up. The saved counter goes up only when the feature flag is on; it
     * wraps back to 0 if incrementing Long.MAX_VALUE overflows, and it is written at once with
     * commit on the upload thread.
     */
    private void incrementUploadIndex() {
        indexCount++;
        if (ApolloConfig.isUploadLocationIndexEnabled()) {
            checkIndexLifeTime2();
            uploadIndexLifeTime++;
            if (uploadIndexLifeTime < 0) {
                uploadIndexLifeTime = 0;
            }
            if (prefs != null) {
                prefs.edit().putLong("UploadIndexLifeTime" + currentPhone, uploadIndexLifeTime).commit();
            }

            logger.info("updateUploadIndex() called mUploadIndexLifeTime:" + uploadIndexLifeTime);
        }
    }

    /**
     * When the feature flag is off, prefs stays null and the counter stays 0.
     */
    private void initIndexLifeTime2() {
        if (ApolloConfig.isUploadLocationIndexEnabled()) {
            currentPhone = UserRepo.getInstance().getPhone();
            prefs = ContextHolder.getService(Application.class)
                    .getSharedPreferences("upload_location_status", Context.MODE_PRIVATE);

            uploadIndexLifeTime = prefs.getLong("UploadIndexLifeTime" + currentPhone, 0);
            logger.info("initIndexLifeTime() called mUploadIndexLifeTime:" + uploadIndexLifeTime);
        }
    }

    /**
     * Reloads the counter when no phone is known yet or the logged-in phone has changed; other
     * phones keep their saved values. For example, if phone A is at 57 and B has never sent,
     * switching to B loads 0, and switching back to A reads 57 again.
     */
    private void checkIndexLifeTime2() {
        if (ApolloConfig.isUploadLocationIndexEnabled()) {
            if (prefs == null) {
                prefs = ContextHolder.getService(Application.class)
                        .getSharedPreferences("upload_location_status", Context.MODE_PRIVATE);
            }

            if (TextUtils.isEmpty(currentPhone)
                    || !currentPhone.equals(UserRepo.getInstance().getPhone())) {
                logger.info("checkIndexLifeTime() called mCurrentPhone:" + currentPhone
                        + " newPhone:" + UserRepo.getInstance().getPhone());
                currentPhone = UserRepo.getInstance().getPhone();
                uploadIndexLifeTime = prefs.getLong("UploadIndexLifeTime" + currentPhone, 0);
            }
        }
    }

    /**
     * For example, counter 12, start time 1000 and count 3 give "12_1000_3".
     */
    private String buildIndexTag() {
        return "" + uploadIndexLifeTime + "_" + startTime + "_" + indexCount;
    }
}
