/*
 * Static helpers for the OBD library. They cover a location-permission check, a quiet sleep and a
 * default list of enabled parameter flags. They also cover number parsing that falls back to zero,
 * timestamp formatting, and byte utilities for hex conversion, array joining and a two-sum
 * checksum. The only state is the shared date formatter, and the only call between methods is
 * hasLocationPermission asking needsRuntimePermission first.
 */
package com.elvera.obdlib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.tracklib.util.Logger;
import com.elvera.obdlib.bean.ParamFlag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ObdCommonUtils {
    /**
     * One instance serves every formatTimestamp call, giving date and time to the millisecond.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    /**
     * Runtime permission checks exist from API level 23 (Marshmallow) on.
     */
    private static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Below API 23 this is always true. From 23 on it is false for a null context, and otherwise
     * true only when coarse location is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        if (!needsRuntimePermission()) {
            return true;
        }
        return context != null && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An interrupt ends the sleep early and the method returns normally.
     */
    public static void sleepQuietly(final long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Builds a fresh list on each call holding seven enabled flags with ids 1, 2, 14, 17, 21, 50
     * and 52, in that order.
     */
    public static List<ParamFlag> createDefaultItems() {
        List<ParamFlag> items = new ArrayList<>();

        ParamFlag item1 = new ParamFlag();
        item1.setId(1);
        item1.setEnabled(true);
        items.add(item1);

        ParamFlag item2 = new ParamFlag();
        item2.setId(2);
        item2.setEnabled(true);
        items.add(item2);

        ParamFlag item3 = new ParamFlag();
        item3.setId(14);
        item3.setEnabled(true);
        items.add(item3);

        ParamFlag item4 = new ParamFlag();
        item4.setId(17);
        item4.setEnabled(true);
        items.add(item4);

        ParamFlag item5 = new ParamFlag();
        item5.setId(21);
        item5.setEnabled(true);
        items.add(item5);

        ParamFlag item6 = new ParamFlag();
        item6.setId(50);
        item6.setEnabled(true);
        items.add(item6);

        ParamFlag item7 = new ParamFlag();
        item7.setId(52);
        item7.setEnabled(true);
        items.add(item7);

        return items;
    }

    /**
     * Null, empty, unparsable or out-of-range text is logged and gives 0, so a 0 result cannot
     * tell the input "0" from a failure; the float and int variants below follow the same rule.
     */
    public static long parseLongSafe(final String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                Logger.error("U","[parseLong]",e);
            }
        }
        return 0;
    }

    public static float parseFloatSafe(final String value){
        if(!TextUtils.isEmpty(value)){
            try {
                return Float.valueOf(value);
            } catch (Exception e) {
                Logger.error("U","[parseFloat]",e);
            }
        }
        return 0;
    }

    public static int parseIntSafe(final String value){
        if(!TextUtils.isEmpty(value)){
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                Logger.error("U","[parseInt]",e);
            }
        }
        return 0;
    }

    /**
     * timestamp is milliseconds since the epoch, rendered in the device's default time zone.
     */
    public static String formatTimestamp(final long timestamp) {
        return TIMESTAMP_FORMAT.format(new Date(timestamp));
    }

    /**
     * Packs two hex digits per byte, high nibble first, in either letter case; other characters
     * are skipped without advancing. "a1" gives {0xA1}, and odd-length "abc" gives {0xAB, 0xC0}.
     * The array is sized from the full string length, so skipped characters leave zero bytes at
     * the end.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2 + str.length() % 2];
        int index = 0;
        // Shift for the next nibble: 4 for the high half, 0 for the low half.
        int tmp = 0x04;
        for (Character c : str.toCharArray()) {
            byte b = (byte) c.charValue();
            if (b >= 0x30 && b <= 0x39) {
                b -= 0x30;
                bytes[index] |= b << tmp;
            } else if (b >= 0x41 && b <= 0x46) {
                b -= 0x37;
                bytes[index] |= b << tmp;
            } else if (b >= 0x61 && b <= 0x66) {
                b -= 0x57;
                bytes[index] |= b << tmp;
            } else {
                continue;
            }
            if (tmp == 0) {
                index++;
            }
            // Adding 4 and masking with 7 alternates the shift 4, 0, 4; the index moves on just
            // after the low nibble.
            tmp += 0x04;
            tmp = tmp&0x07;
        }
        return bytes;
    }

    /**
     * Left-pads the hex of val with zeros to byteCount*2 digits, then emits the byte pairs in
     * reverse. For val 0x1234 and byteCount 4, "00001234" becomes "34120000". A wider value is not
     * cut down.
     */
    public static String toLittleEndianHex(long val, int byteCount) {
        int leftBitCount = byteCount * 2;
        StringBuilder sBuilder = new StringBuilder();
        String tempStr = Long.toHexString(val);
        if (tempStr.length() < leftBitCount) {
            for (int i = 0; i < leftBitCount - tempStr.length(); i++) {
                sBuilder.append("0");
            }
            sBuilder.append(tempStr);
        } else {
            sBuilder.append(tempStr);
        }
        // reverse the byte order of the padded hex string
        String hex = sBuilder.toString();
        StringBuilder re = new StringBuilder();
        for (int i = hex.length() - 2; i >= 0; ) {
            re.append(hex.substring(i, i + 2));
            i = i - 2;
        }
        return re.toString();
    }

    /**
     * Joins in list order; null when the list is null or empty or every array is empty.
     */
    public static byte[] concatAll(List<byte[]> bytes) {
        if (bytes != null && bytes.size() > 0) {
            int size = 0;
            for (byte[] bs : bytes) {
                size += bs.length;
            }
            if (size > 0) {
                byte[] dest = new byte[size];
                int pos = 0;
                for (byte[] bs : bytes) {
                    System.arraycopy(bs, 0, dest, pos, bs.length);
                    pos += bs.length;
                }
                return dest;
            }
        }
        return null;
    }

    /**
     * Null when either side is null or empty, so an empty side never yields the other side alone.
     */
    public static byte[] concatArrays(byte[] we, byte[] ye) {
        if (we == null || we.length == 0) {
            return null;
        }
        if (ye == null || ye.length == 0) {
            return null;
        }
        byte[] all = new byte[we.length + ye.length];
        for (int i = 0; i < we.length; i++) {
            all[i] = we[i];
        }
        for (int i = 0; i < ye.length; i++) {
            all[we.length + i] = ye[i];
        }
        return all;
    }

    /**
     * Two running sums mod 256: sum1 adds each unsigned byte and sum2 adds each new sum1. The
     * result holds sum2 in the high byte and sum1 in the low byte. For {1, 2}, sum1 goes 1 then 3
     * and sum2 goes 1 then 4, giving 0x0403.
     */
    public static int checksum(byte[] bytes){
        int sum1 = 0;
        int sum2 = 0;
        for (int i = 0; i < bytes.length; i++) {
            sum1 = (sum1 + (bytes[i] & 0xFF)) % 256;
            sum2 = (sum2 + sum1) % 256;
        }
        return (sum2 << 8) | sum1;
    }
}
