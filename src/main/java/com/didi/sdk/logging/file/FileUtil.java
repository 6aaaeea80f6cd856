package com.didi.sdk.logging.file;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerSettings;
import com.didi.sdk.logging.file.catchlog.CatchlogEnv;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Where the SDK logger's files lie and how a day's files are named, and the network state the
 * catchlog uploads check.
 */
public class FileUtil {

    /**
     * Used outside the normal mode when no pattern is set: a name with a date part, ending in txt.
     */
    private static final String DEFAULT_FILE_NAME_PATTERN = "\\S+(yyyy-MM-dd|yyyyMMdd)\\S*.txt$";

    /**
     * The app's files log dir, or null while the app is not known.
     */
    public static File getFilesLogDir() {
        Application application = CatchlogEnv.getApplication();
        if (application == null) {
            return null;
        }
        // The "logs" dir under the app's files dir.
        return new File(application.getFilesDir(), "logs");
    }

    /**
     * The main process logs into the files log dir, another process ("pkg:name") into a dir named
     * for it under it.
     */
    public static File getProcessLogDir(String processName) {
        File base = getFilesLogDir();
        if (base == null || processName == null) {
            return base;
        }
        // E.g. "pkg:push" gives logs/push, while a name without a colon gives the logs dir itself.
        int colon = processName.indexOf(':');
        return colon < 0 ? base : new File(base, processName.substring(colon + 1));
    }

    /**
     * The SDK logger's file of the given day, e.g. "log-2019-01-02.txt".
     */
    public static String getLogFileName(Date day) {
        return "log-" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day) + ".txt";
    }

    /**
     * The regex for the given day's log files: the SDK's own file in the normal mode; otherwise the
     * configured file name pattern with its date part (yyyy-MM-dd, yyyyMMdd) set to that day.
     */
    public static String getLogFileRegex(Date day, LoggerConfig.LogMode mode) {
        String dashed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
        if (mode == null || mode == LoggerConfig.LogMode.MODE_NORMAL) {
            // Quoted, so the dots in the name match only dots.
            return Pattern.quote(getLogFileName(day));
        }
        String pattern = LoggerSettings.getFileNamePattern();
        // An empty pattern counts as unset.
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_FILE_NAME_PATTERN;
        }
        // The compact form is the dashed date without its dashes, so both forms name the same day.
        return pattern.replace("yyyy-MM-dd", dashed).replace("yyyyMMdd", dashed.replace("-", ""));
    }

    /**
     * The files directly in the dir whose names match the regex; never null.
     */
    public static File[] listLogFiles(File dir, String regex) {
        if (dir == null || !dir.isDirectory()) {
            return new File[0];
        }
        final Pattern pattern = Pattern.compile(regex);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // matches needs the whole name to fit, not just a part of it.
                return file.isFile() && pattern.matcher(file.getName()).matches();
            }
        });
        // listFiles returns null on an I/O error.
        return files == null ? new File[0] : files;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires a connected network, not one still connecting.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE", another connected type's name, or "NONE".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // Any other connected type reports the platform's type name.
        return info.getTypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
