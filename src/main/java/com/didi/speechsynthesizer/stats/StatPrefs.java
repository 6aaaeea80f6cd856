/*
 * Stores small values in two private SharedPreferences files. The file "tts" holds the last upload
 * time, the last request time and version markers, and "tts_handle" holds one integer. Each save
 * uses commit, so the write finishes before the method returns.
 */
package com.didi.speechsynthesizer.stats;

import android.content.Context;
import android.content.SharedPreferences;

public class StatPrefs {
    /** 实现同一个配置文件名称 */
    private static final String PREF_FILE_NAME  = "tts";
    private static final String PREF_HANDLE = "tts_handle";

    /**
     * Reads return 0 before any save, so the first upload looks back to the epoch.
     */
    private static final String A_PREF_KEY_LAST_STAT_TIME   = "last_upload_stat_time";

    public static void saveLastUploadTime(Context context, long t) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(A_PREF_KEY_LAST_STAT_TIME, t);
        editor.commit();
    }


    public static long getLastUploadTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

        return preferences.getLong(A_PREF_KEY_LAST_STAT_TIME, 0);
    }
    /**
     * Read and saved by the uploader's 30-minute request throttle.
     */
    private static final String A_PREF_KEY_LAST_REQU_TIME = "last_request_stat_time";

    public static long getLastRequestTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(A_PREF_KEY_LAST_REQU_TIME, 0);
    }

    public static void saveLastRequestTime(Context context, long t) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(A_PREF_KEY_LAST_REQU_TIME, t);
        editor.commit();
    }

    /**
     * versionName is the preference key, not a version. The method compares the value stored under
     * that key with CURR_VERSION, and returns true when nothing is stored, because the empty
     * default never matches.
     */
    public static boolean isVersionChanged(Context context, String versionName) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        String oldVerName = preferences.getString(versionName, "");
        return !CURR_VERSION.equals(oldVerName);
    }

    public static final String CURR_VERSION = "2.0.2.6";
    /**
     * Marks the key versionName as current, so isVersionChanged returns false for it while
     * CURR_VERSION stays the same.
     */
    public static void saveVersion(Context context, String versionName) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(versionName, CURR_VERSION);
        editor.commit();
    }

    /**
     * Uses its own file, with a key equal to the file name; getTtsHandle returns 0 before any
     * save.
     */
    public static void saveTtsHandle(Context context, int handle) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_HANDLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_HANDLE, handle);
        editor.commit();
    }

    public static int getTtsHandle(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_HANDLE, Context.MODE_PRIVATE);
        return preferences.getInt(PREF_HANDLE, 0);
    }
}
