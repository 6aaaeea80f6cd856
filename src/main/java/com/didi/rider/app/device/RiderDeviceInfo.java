/*
 * Keeps one process-wide device identifier, loaded from persistent storage when a stored copy
 * exists and otherwise read from the telephony service and saved. Callers reach it through
 * getDeviceId, which runs init lazily, and through checkDeviceInfo, which reads the identifier
 * again once the phone-state permission is held and the stored value is still empty. Reading
 * checks for an application context, the permission as seen by the top activity, and a
 * TelephonyManager, and returns an empty string when any is missing or a SecurityException occurs.
 * Only init takes the class lock; the other paths read and write the shared static field without
 * it.
 */
package com.didi.rider.app.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.storage.BaseStorage;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.StringUtils;
import com.didichuxing.sofa.permission.PermissionUtil;
import com.didichuxing.swarm.launcher.util.ContextHolder;
import com.didichuxing.util.DeviceUtil;

/**
 * Rider Device Info
 */
public final class RiderDeviceInfo {

    private static Logger2 logger = Loggers.getLogger("RiderDeviceInfo");

    /**
     * Null until init runs. Afterwards it is either the stored copy or a fresh object built by
     * initializeDeviceInfo.
     */
    private static DeviceInfo deviceInfo;
    private static DeviceInfoStorage storage = new DeviceInfoStorage();



    private RiderDeviceInfo() {
    }

    public static void init() {
        synchronized (RiderDeviceInfo.class) {
            logger.info("init sStorage: " + storage);

            // A stored copy wins even when its identifier is empty; checkDeviceInfo is the path
            // that later refills an empty one.
            if (storage.isCacheValid()) {
                // Load from cache
                deviceInfo = storage.getData();
            } else {
                // Initialize from system
                initializeDeviceInfo();
            }
        }
    }

    public static void checkDeviceInfo() {
        //检查deviceInfo是否为null
        logger.info("checkDeviceInfoOnPermissionGranted sDeviceInfo: " + deviceInfo);
        // Null means init never ran, so it runs in full. Otherwise only an empty identifier is
        // read again, and only once the permission is granted. The updated object is then
        // persisted, so the next init loads it from storage.
        if (deviceInfo == null) {
            //进行deviceInfo的初始化
            init();
        } else {
            //判断deviceId是否为默认值
            boolean isDefaultDeviceID = StringUtils.equals(deviceInfo.deviceId, "");
            logger.info("DEFAULT_DEVICE_ID:  isDefaultDeviceID: " + isDefaultDeviceID);
            if (isDefaultDeviceID) {
                //判断权限，如果有权限进行更新deviceId操作
                boolean hasReadPhonePermission = hasReadPhoneStatePermission();
                logger.info("checkDeviceInfoOnPermissionGranted hasReadPhoneStatePermission: " + hasReadPhonePermission);
                if (hasReadPhonePermission) {
                    //初始化deviceId
                    deviceInfo.deviceId = initializeDeviceId();
                    //保存设备信息
                    saveDeviceInfo(deviceInfo);
                }
            }
        }
    }

    /**
     * Builds a fresh object, publishes it to the shared field, then persists it. An empty
     * identifier is saved too, so later init calls load that empty value instead of reading the
     * system again.
     */
    private static void initializeDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.deviceId = initializeDeviceId();
        logger.info("initializeDeviceInfo deviceInfo: " + deviceInfo);

        // Assign globally
        RiderDeviceInfo.deviceInfo = deviceInfo;

        // Save into cache
        saveDeviceInfo(deviceInfo);
    }

    private static void saveDeviceInfo(DeviceInfo deviceInfo) {
        logger.info("saveDeviceInfo: " + deviceInfo);
        storage.setData(deviceInfo);
    }

    /**
     * Each failure path returns an empty string. On API 26 and above it tries getImei, then
     * getMeid, keeping the first non-empty result; below that it defers to DeviceUtil.getDeviceId.
     * Example: on API 28 with an empty IMEI and a non-empty MEID, the MEID is returned.
     */
    private static String initializeDeviceId() {
        Context context = ContextHolder.get(Application.class);
        if (context == null) {
            logger.error("initializeDeviceId error: Context is null!!");
            return "";
        }
        boolean hasPhonePermission = hasReadPhoneStatePermission();
        logger.info("initializeDeviceId hasReadPhoneStatePermission: " + hasPhonePermission);
        if (!hasPhonePermission) {
            logger.error("initializeDeviceId error: Permission is not granted");
            return "";
        }

        String deviceId = "";

        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                logger.error("initializeDeviceId error: TelephonyManager is null!!");
                return "";
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String imei = tm.getImei();
                if (!TextUtils.isEmpty(imei)) {
                    deviceId = imei;
                } else {
                    String meid = tm.getMeid();
                    if (!TextUtils.isEmpty(meid)) {
                        deviceId = meid;
                    }
                }
            } else {
                deviceId = DeviceUtil.getDeviceId(context);
            }
        } catch (SecurityException e) {
            logger.error("initializeDeviceId error: " + e);
            TraceUtil.reportThrowable("device", e);
            return "";
        }

        return deviceId;
    }

    private static boolean hasReadPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The check runs against the top activity. With no activity on the stack, the result is false
     * whatever has been granted.
     */
    private static boolean hasPermission(String permission) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        boolean result = false;
        if (topActivity != null) {
            result = PermissionUtil.isGranted(topActivity, permission);
        }

        logger.info("hasPermission current activity: " + topActivity + " permission is granted: " + result);
        return result;
    }




    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        logger.info("getDeviceId sDeviceInfo: " + deviceInfo);
        if (deviceInfo == null) {
            logger.info("getDeviceId sDeviceInfo is null and init");
            init();
        }

        // Returns an empty string rather than null when no object is available.
        return deviceInfo == null ?
                "" : deviceInfo.deviceId;
    }

    /**
     * 设备信息存储
     */
    private static class DeviceInfoStorage extends BaseStorage<DeviceInfo> {
        /**
         * The cache counts as valid whenever any object is stored, whatever its identifier holds.
         */
        boolean isCacheValid() {
            return getData() != null;
        }
    }


}
