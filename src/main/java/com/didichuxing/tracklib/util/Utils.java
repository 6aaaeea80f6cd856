/*
 * Static helpers shared across the library, grouped around a few jobs. Numeric sensor work such as
 * vector magnitude, variance and calibration runs in native code loaded from native-lib when the
 * class is first used. Device and network lookups read identifiers, Wi-Fi details and cell data,
 * and most return a fixed fallback value instead of throwing. Config strings are cached in
 * SharedPreferences under one key pair per tree type, read back only when the requested version is
 * not newer than the saved one. Expiry helpers prune time-ordered Expirable queues, and a text
 * parser turns recorded sensor log lines into SensorsData objects.
 */
package com.didichuxing.tracklib.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.tracklib.component.http.HttpClient;
import com.didichuxing.tracklib.model.Expirable;
import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.SensorState;
import com.didichuxing.tracklib.model.SensorsData;
import com.elvera.obdlib.utils.ObdCommonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    static {
        try {
            // A load failure is only printed, so the class still loads, but any later call to one
            // of the native methods below will throw UnsatisfiedLinkError.
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * These native methods are implemented in native-lib; callers pass plain double arrays, for
     * example ones built by flattenSensorData.
     */
    public native static double[] calcSensorData(double[] accReference, double[] gravReference, double[] bufferData);

    public native static double[] calibrateLine(double[] linAcc, double[] gravReference);

    public native static double resultant(double[] input);

    public native static double getVariance(double[] input);

    public native static double getAvgNumber(double[] input);

    public native static double getAccAngleFeatureV2(double[] input, double refAngle);

    public static String getClientId(Context context) {
        // Joins IMEI, Android ID and serial number into one string; a null piece is added as the
        // text "null" by Java string concatenation.
        final String id = getImei(context) + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + getSerialNumber();
        String clientId = "";
        // The result is the MD5 digest of the UTF-8 bytes; any failure leaves the empty string as
        // the returned id.
        try {
            clientId = Md5.digest(id.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("Utils", "getClientId md5 error");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return clientId;
    }

    public static String getImei(Context context) {
        String imei;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Log.e("Utils", "GET IMEI FAILED.", e);
            // Any exception turns into this fixed marker, while a null returned by getDeviceId
            // passes through unchanged.
            imei = "IMEI_ERROR";
        }

        return imei;
    }

    public static String getSerialNumber() {
        String serial = "";
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; the
            // static get method is invoked and the receiver argument is not used.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
        }

        return serial;
    }

    /**
     * 检测是否有root权限
     */
    public static boolean isDeviceRooted() {
        // Reports rooted only when an su binary exists at one of the two fixed paths; errors leave
        // the result false.
        boolean rooted = false;
        try {
            File rootFile1 = new File("/system/bin/su");
            File rootFile2 = new File("/system/xbin/su");
            if (rootFile1.exists() || rootFile2.exists()) {
                rooted = true;
            }

        } catch (Exception e) {

        }

        return rooted;
    }

    public static String getImsi(Context context) {
        String imsi = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            Log.e("Utils", "GET IMSI FAILED.", e);
            // On error this returns a marker string, but a null subscriber id passes straight
            // through to the caller.
            imsi = "IMSI_ERROR";
        }

        return imsi;
    }
    public static String getPhoneNumber(Context context) {
        String phoneNumber  = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception e) {
            Log.e("Utils", "GET PHONE NUMBER FAILED.", e);
        }
        // Null is turned into an empty string, so callers never get null from this method.
        if(phoneNumber == null){
            phoneNumber = "";
        }
        return phoneNumber;
    }

    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string when Wi-Fi is off; when it is on, the value is whatever the
        // connection info reports.
        if (wifiManager.isWifiEnabled()) {
            return wifiManager.getConnectionInfo().getSSID();
        }
        return "";
    }

    public static String getWifiBssid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            return wifiManager.getConnectionInfo().getBSSID();
        }
        return "";
    }

    public static int getCellId(Context context) {
        // Without coarse location permission, or when the check itself fails, the method skips the
        // lookup and returns 0.
        if (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation cellLocation = (telephonyManager == null) ? null : telephonyManager.getCellLocation();
            if (cellLocation != null) {
                if (cellLocation instanceof GsmCellLocation) {
                    return ((GsmCellLocation) cellLocation).getCid(); // GSM 基站编号
                }

                if (cellLocation instanceof CdmaCellLocation) {
                    return ((CdmaCellLocation) cellLocation).getBaseStationId(); // CDMA 基站编号
                }
            }
        }
        // 0 also covers a null cell location and any cell type other than GSM or CDMA.
        return 0;
    }

    /**
     * defValue is used only when the permission check throws; a normal denial returns false
     * whatever defValue is.
     */
    public static boolean hasPermission(Context context, String permission, boolean defValue) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // 检查失败时返回默认值
        }
        return defValue;
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            return wifiManager.getConnectionInfo().getMacAddress();
        }
        return "";
    }

    public static String getLacCode(Context context) {
        if (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // GSM yields the location area code and CDMA yields the network id, both as text;
            // every other case gives an empty string.
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation != null) {
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsm = (GsmCellLocation) telephonyManager.getCellLocation();
                    if (gsm != null) {
                        return String.valueOf(gsm.getLac());
                    }
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdma = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cdma != null) {
                        return String.valueOf(cdma.getNetworkId());
                    }
                }
            }
        }
        return "";
    }

    /**
     * Removes items from the head only and stops at the first one that is not expired, so it
     * assumes the queue is ordered oldest first.
     */
    public static void removeExpired(Queue<? extends Expirable> queue, long expireDuration) {
        if (isEmptyCollection(queue)) {
            return;
        }

        while (true) {
            Expirable head = queue.peek();
            // A null head ends the loop as well, so the loop cannot spin on an empty queue.
            if (head != null && head.isExpire(expireDuration)) {
                queue.poll();
            } else {
                break;
            }
        }
    }

    /**
     * Packs the first two components of each SensorData side by side; for three entries the result
     * has six values, x0,y0,x1,y1,x2,y2.
     */
    public static double[] flattenSensorData(List<SensorData> listSensorData) {
        if (!isEmptyCollection(listSensorData)) {

            final double[] result = new double[listSensorData.size() * 2];
            for (int i = 0; i < listSensorData.size(); i++) {
                SensorData sensorData = listSensorData.get(i);
                result[i * 2] = sensorData.getData()[0];
                result[i * 2 + 1] = sensorData.getData()[1];
            }
            return result;
        }
        // Null or empty input gives null rather than an empty array.
        return null;
    }

    public static boolean isExpired(long sensorTimestamp, long expireDuration) {
        long now = System.currentTimeMillis();
        // A duration of zero or less always counts as expired, and so does a timestamp ahead of
        // the clock. With t 1000, now 6000 and duration 5000 the gap is 5000, which is at least
        // 5000, so it is expired.
        return (expireDuration <= 0) || (now - sensorTimestamp) >= expireDuration || now < sensorTimestamp;
    }

    public static boolean isScreenOn(Context context) {
        if (context == null) {
            return false;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // isInteractive exists from Lollipop on; older devices fall back to isScreenOn. A null
            // context or PowerManager gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return powerManager.isInteractive();
            } else {
                return powerManager.isScreenOn();
            }
        }
        return false;
    }

    /**
     * Maps any real number into the range 0 to 1; sigmoid(0) is 0.5.
     */
    public static double sigmoid(double x) {
        return 1 / (1 + Math.exp(-x));
    }


    private static void putShakingTreeConfig(Context context, int config_version, String config, String shakingTreeVersionKey, String shakingTreeConfigKey) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(shakingTreeConfigKey) || TextUtils.isEmpty(shakingTreeVersionKey)) {
            return;
        }

        // Both values go into the SHAKING_TREE file that getShakingTreeConfig reads. They are
        // written through one editor so they are applied together, and apply() writes to disk in
        // the background.
        SharedPreferences prefs = context.getSharedPreferences("SHAKING_TREE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(shakingTreeVersionKey, config_version);
        editor.putString(shakingTreeConfigKey, config);
        editor.apply();
    }


    /**
     * 按treeType保存config及其版本
     * @param context
     * @param treeType
     * @param config_version
     * @param config
     */
    public static void saveShakingTreeConfigByVersion(Context context, int treeType, int config_version, String config) {
        // Only tree types 2 and 3 have a key pair; any other type is silently not stored.
        switch (treeType) {
            case 2: {
                putShakingTreeConfig(context, config_version, config, "SP_KEY_SHAKING_TREE_VERSION", "SP_KEY_SHAKING_TREE_CONFIG");
                break;
            }
            case 3: {
                putShakingTreeConfig(context, config_version, config, "SP_KEY_SHAKING_TREE_VERSION_V3", "SP_KEY_SHAKING_TREE_CONFIG_V3");
                break;
            }
        }
    }

    /**
     * 获取的SharedPreferences.Editor
     * @param context
     * @return
     */
    public static SharedPreferences.Editor getDriverPrefsEditor(Context context) {
        // Each call makes a new editor, so changes must be applied on the same editor that made
        // them.
        return getDriverPrefs(context).edit();
    }


    public static SharedPreferences getDriverPrefs(Context context) {
        // All driver preferences live in the private SP_DRIVER_NAME file.
        return  context.getSharedPreferences("SP_DRIVER_NAME", Context.MODE_PRIVATE);
    }

    private static String getShakingTreeConfig(Context context, int version, String shakingTreeVersionKey, String shakingTreeConfigKey) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(shakingTreeVersionKey) || TextUtils.isEmpty(shakingTreeConfigKey)) {
            return null;
        }

        SharedPreferences prefs = context.getSharedPreferences("SHAKING_TREE", Context.MODE_PRIVATE);
        // With nothing saved the version reads as -1, so any requested version of 0 or more
        // returns null.
        int savedVersion = prefs.getInt(shakingTreeVersionKey, -1);
        // With saved version 5, a request for 4 or 5 returns the cached config, and a request for
        // 6 returns null because the cache is older than what was asked for.
        if (version <= savedVersion) { // 参数版本小于等于存储的版本 取缓存中的配置
            return prefs.getString(shakingTreeConfigKey, null);
        } else {
            return null;
        }
    }


    /**
     * 根据treeType获取缓存的config
     * @param context
     * @param treeType
     * @param version
     * @return
     */
    public static String getShakingTreeConfigByVersion(Context context, int treeType,  int version) {

        // Uses the same key pairs as saveShakingTreeConfigByVersion; any other tree type returns
        // null.
        switch (treeType) {
            case 2: {
               return getShakingTreeConfig(context, version, "SP_KEY_SHAKING_TREE_VERSION", "SP_KEY_SHAKING_TREE_CONFIG");
            }
            case 3: {
                return getShakingTreeConfig(context, version, "SP_KEY_SHAKING_TREE_VERSION_V3", "SP_KEY_SHAKING_TREE_CONFIG_V3");
            }
        }
        return null;
    }


    public static boolean hasBitOne(SensorState state) {
        // These three test single bits 0x01, 0x02 and 0x04 of the state flags, so several can be
        // true at once.
        return ((state.getFlags() & 0x01) == 0x01);
    }

    public static boolean hasBitTwo(SensorState state) {
        return ((state.getFlags() & 0x02) == 0x02);
    }

    public static boolean hasBitFour(SensorState state) {
        return ((state.getFlags() & 0x04) == 0x04);
    }

    /**
     * A null argument is ignored, and an IOException raised while closing is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static byte[] hexToBytes(final String in) {
        if (TextUtils.isEmpty(in)) {
            return null;
        }
        final int len = in.length();
        // Two hex digits make one byte, so the input is expected to have an even length; empty or
        // null input returns null.
        byte[] out = new byte[len / 2];

        for (int n = 0; n < len; n += 2) {
            // The first digit fills the high four bits and the second the low four; for "1F" that
            // is 16 plus 15, giving 31.
            int left = Character.digit(in.charAt(n), 16) << 4;
            int right = Character.digit(in.charAt(n + 1), 16);
            out[n / 2] = (byte) (left + right);
        }

        return out;
    }

    public static byte[] readAllBytes(InputStream inputStream, byte[] buffer) throws IOException {
        if (inputStream == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int length;
        // The caller's buffer is reused for every chunk, and its size sets how much each read can
        // take.
        while ((length = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, length);
        }

        // Closes the stream after reaching end of stream, so the caller must not use it
        // afterwards.
        Utils.closeQuietly(inputStream);

        return bos.toByteArray();
    }

    /**
     * Turns each text line into one SensorsData, taking linear acceleration, gravity and magnetic
     * values from their bracketed parts.
     */
    public static List<SensorsData> parseSensorData(InputStream stream) {
        List<SensorsData> sensorsDataList = new LinkedList<>();


        if (stream == null) {
            Logger.d("Utils", "[parseSensorData] file not exists");
        } else {
            // Each pattern expects a space after the closing bracket and is lazy, so it stops at
            // the first "] " after its label.
            Pattern accPattern = Pattern.compile("line:\\[(.*?)\\] ");
            Pattern gravPattern = Pattern.compile("grav:\\[(.*?)\\] ");
            Pattern magnPattern = Pattern.compile("magn:\\[(.*?)\\] ");

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {

                    // A line with none of the labels still adds an entry, so the list size matches
                    // the number of lines read up to any error.
                    SensorsData sensorsData = new SensorsData();
                    Matcher accMatcher = accPattern.matcher(line);
                    if (accMatcher.find()) {
                        // For example "line:[0.1,0.2,9.8] " sets linear acceleration to 0.1, 0.2
                        // and 9.8.
                        sensorsData.getLinAcc().setData(parseDoubleTriple(accMatcher.group(1)));
                    }

                    Matcher accMatcherGrav = gravPattern.matcher(line);
                    if (accMatcherGrav.find()) {
                        sensorsData.getGrav().setData(parseDoubleTriple(accMatcherGrav.group(1)));
                    }

                    Matcher accMatcherMagn = magnPattern.matcher(line);
                    if (accMatcherMagn.find()) {
                        sensorsData.getMagn().setData(parseDoubleTriple(accMatcherMagn.group(1)));
                    }

                    sensorsDataList.add(sensorsData);
                }
            } catch (FileNotFoundException e) {
                Logger.logException("Utils", "[parseSensorData] file not found", e);
            } catch (IOException e) {
                Logger.logException("Utils", "[parseSensorData] error reading file", e);
            } catch (NumberFormatException e) {
                Logger.logException("Utils", "[parseSensorData] error when parsing acc", e);
            } catch (Exception e) {
                Logger.logException("Utils", "[parseSensorData] error when triggering a file", e);
            }

            Logger.log("Utils", "[trigger] sensor size: " + sensorsDataList.size());

        }

        return sensorsDataList;
    }

    /**
     * Reads the first three comma-separated values and ignores the rest; empty text gives three
     * zeros.
     */
    private static double[] parseDoubleTriple(String line) {
        double[] triple = new double[3];

        if (!TextUtils.isEmpty(line)) {
            String[] value = line.split(",");
            // Fewer than three values or non-numeric text throws here, and parseSensorData catches
            // it and ends parsing.
            triple[0] = Double.valueOf(value[0]);
            triple[1] = Double.valueOf(value[1]);
            triple[2] = Double.valueOf(value[2]);
        }
        return triple;
    }

    /**
     * 判断是否有蓝牙耳机连接
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean isBluetoothHeadsetConnected(Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True only when an adapter exists, location permission is held according to
        // ObdCommonUtils, and the headset profile reports connected.
        return mBluetoothAdapter != null && ObdCommonUtils.hasLocationPermission(context) && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 判断是否有蓝牙耳机开启
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean isBluetoothA2dpOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager gives false rather than an exception.
        return audioManager != null && audioManager.isBluetoothA2dpOn();
    }

    /**
     * 判断是否有线耳机开启
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }


    /**
     * 传入时间是否超过24小时
     * @param timestamp
     * @return
     */
    public static boolean isOlderThanDay(long timestamp) {
        // 86400000 ms is 24 hours, measured against the time HttpClient.getCurrentTime returns;
        // zero or negative timestamps are never older than a day.
        return (timestamp > 0 && HttpClient.getCurrentTime() - timestamp >= 86400000L);
    }

    public static boolean hasExpired(Expirable expirable, long duration) {
        // A null item counts as not expired here, whereas isExpired treats a non-positive duration
        // or a future timestamp as expired.
        return expirable != null && System.currentTimeMillis() - expirable.getTimeStamp() >= duration;
    }

    public static long secondsToMillis(double second) {
        // The cast truncates toward zero, so 1.5 seconds gives 1500 and 0.0019 gives 1.
        return (long) (second * 1000);
    }

    public static boolean isInfinite(double v) {
        // NaN is neither infinity, so it returns false.
        return v == Double.NEGATIVE_INFINITY || v == Double.POSITIVE_INFINITY;
    }


    /**
     * Both of these methods always return false.
     */
    public static boolean isFalse() {
        return false;
    }

    public static boolean alwaysFalse() {
        return false;
    }
}
