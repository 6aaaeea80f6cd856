package com.didi.speechsynthesizer.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.didi.speechsynthesizer.config.Config;

import java.util.UUID;

/**
 * Device facts sent with the synthesis statistics.
 */
public class DeviceInfo {

    /**
     * The voice in use, as JSON with "language" and "speaker"; from the setting "voiceConfig".
     */
    public static String getVoiceConfig() {
        // Returns an empty string when the setting is absent.
        return Config.getInstance().getSettings().getString("voiceConfig", "");
    }

    /**
     * An id made once for this installation and kept.
     */
    public static synchronized String getUuid(Context context) {
        // Kept in the private "tts" preferences, so it lasts until the app's data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("tts", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // synchronized keeps two concurrent first calls from making two ids.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
