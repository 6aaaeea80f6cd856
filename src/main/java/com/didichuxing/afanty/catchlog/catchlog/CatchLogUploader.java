/*
 * Collects log files from ServiceHelper, zips them into a cache file and sends them through
 * LogUploader on a background thread, along two paths. The on-demand path sends the
 * ServiceHelper.getPhone value and the network type to LogUploader.queryLog, reads a taskid from
 * the JSON reply and uploads every current log file under that task. The Wi-Fi path runs at most
 * once per six hours, using a timestamp kept in SharedPreferences. It zips only files modified in
 * the last six hours and records the time when the server replies with ret 0. Both paths use
 * static state that init fills once: the key, the task id, the two zip targets and the prefs, so
 * init must run before either upload.
 */
package com.didichuxing.afanty.catchlog.catchlog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didichuxing.afanty.catchlog.Util.ActivityTracker;
import com.didichuxing.afanty.catchlog.Util.LogUploader;
import com.didichuxing.afanty.catchlog.Util.ServiceHelper;
import com.didichuxing.afanty.catchlog.Util.LogZipper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CatchLogUploader {
    /**
     * Set once by init; a non-null value marks the uploader as initialized, and later init calls
     * then return early.
     */
    private static Application application;
    private static SharedPreferences prefs;

    /**
     * Both enabled paths run in order on one new thread, and each calls init first, which is
     * harmless when repeated. Any Throwable ends the thread silently, so a failure in the
     * on-demand path also skips the Wi-Fi path.
     */
    public static void startUpload() {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void run() {
                try {
                    if (ServiceHelper.isCatchLogEnabled()) {
                        init(ServiceHelper.getApplication());
                        uploadTodayLog();
                    }
                    if (ServiceHelper.isWifiUploadEnabled()){
                        init(ServiceHelper.getApplication());
                        uploadOnWifi();
                    }
                } catch (Throwable e) {
                }
            }
        }).start();
    }

    /**
     * The flag is checked on the calling thread, so no thread is started when catch-log is
     * disabled.
     */
    public static void startTodayUpload() {
        if (!ServiceHelper.isCatchLogEnabled()) {
            return;
        }
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void run() {
                try {
                    init(ServiceHelper.getApplication());
                    uploadTodayLog();
                } catch (Throwable e) {
                }
            }
        }).start();
    }

    /**
     * A null application is ignored, and so is any call after the first. The zip targets and prefs
     * therefore stay tied to the first application's cache directory. If getCacheDir returns null,
     * the external cache directory is used, and both zip files live in a catchlog subfolder there.
     */
    private static void init(Application application){
        if (CatchLogUploader.application != null) {
            return;
        }
        if (application == null) {
            return;
        }

        CatchLogUploader.application = application;
        File cacheDir = CatchLogUploader.application.getCacheDir();
        if (cacheDir == null) {
            cacheDir = CatchLogUploader.application.getExternalCacheDir();
        }

        File mcCacheDir = new File(cacheDir, "catchlog");
        if (!mcCacheDir.exists()) {
            mcCacheDir.mkdirs();
        }

        // Each zip target is rewritten on every run and deleted after sending, so it never holds
        // data across runs.
        zipFile = new File(mcCacheDir, "zipfile");
        wifiZipFile = new File(mcCacheDir,"wifizipfile");
        ActivityTracker.init(CatchLogUploader.application);
        prefs = CatchLogUploader.application.getSharedPreferences("lastwifiupload",Context.MODE_PRIVATE);
    }

    /**
     * The throttle is checked first, which reads prefs and so requires init. The upload then needs
     * a non-empty key and a network type of exactly WIFI, which getNetworkType produces by
     * upper-casing the connected network's type name.
     */
    private static void uploadOnWifi(){

        if (!shouldUploadOnWifi()) {
            Log.i("CatchLog","should not WifiUpload,so do nothing,just return.");
            return;
        }
        Log.i("CatchLog","should WifiUpload,shouldWifiUpload is true.");

        uploadKey = ServiceHelper.getPhone();
        if (uploadKey == null || uploadKey.isEmpty()) {
            return;
        }

        String networkType = getNetworkType();

        if (networkType.isEmpty()) {
            return;
        }
        if (!networkType.equals("WIFI")) {
            return;
        }

        Log.i("CatchLog","network_type is:" + networkType);
        uploadWifiFiles();
    }

    /**
     * A stored value of 0, which is also the default when the key is absent, counts as never
     * uploaded. Example: last upload at 1,000,000 ms and now at 20,000,000 ms gives a difference
     * of 19,000,000, which is under 21,600,000, so the method returns false.
     */
    private static boolean shouldUploadOnWifi(){
        long curTime = System.currentTimeMillis();
        long lastUploadTime = prefs.getLong("lastwifiupload",0L);
        if (lastUploadTime == 0) {
            Log.i("CatchLog","lastWifiUpload is 0");
            return true;
        }
        // at most one wifi upload every six hours
        if (curTime - lastUploadTime < 21600000L) {
            return false;
        }
        return true;
    }


    /**
     * Returns the upper-cased type name when the active network is connected, and NONE when it
     * exists but is not connected. It returns UNKNOWN when there is no active network or any call
     * throws.
     */
    private static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager)	ServiceHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return "UNKNOWN";
            }
            if (info.isConnected()) {
                return info.getTypeName().toUpperCase();
            } else {
                return "NONE";
            }
        } catch (Throwable localThrowable) {
        }
        return "UNKNOWN";
    }

    /**
     * Unlike the Wi-Fi path, this path also proceeds on NONE or UNKNOWN network types. An
     * exception from queryLog leaves result empty, which ends the upload. Files are sent only when
     * a non-empty taskid can be parsed from the reply.
     */
    private static void uploadTodayLog() {
        uploadKey = ServiceHelper.getPhone();
        if (uploadKey == null || uploadKey.isEmpty()) {
            return;
        }

        String networkType = getNetworkType();

        if (networkType.length() == 0) {
            return;
        }

        Log.i("CatchLog","network_type is:" + networkType);

        String result = "";
        try {
            result = LogUploader.queryLog(uploadKey,networkType);
        } catch (Throwable e) {
        }

        Log.i("CatchLog","result is:" + result);
        if (result == null || result.isEmpty()) {
            return;
        }

        parseTaskId(result);
        if (taskId != null && !taskId.isEmpty())
            uploadPendingFiles();
    }

    /**
     * A reply that is not JSON, lacks taskid, or holds a non-string taskid leaves taskId null. The
     * static field is read later by sendFile.
     */
    private static void parseTaskId(String result) {
        try {
            JSONObject contentJson = new JSONObject(result);
            taskId =  (String)contentJson.get("taskid");
        } catch (Throwable e) {
            taskId = null;
        }
    }

    private static void uploadPendingFiles() {
        uploadRecentFiles();
    }

    /**
     * Null entries and anything that is not a regular file are skipped. Example: a file modified 2
     * hours ago gives 7,200,000 ms, which is under 21,600,000, so it is kept; a file modified 7
     * hours ago is dropped.
     */
    private static void uploadWifiFiles(){
        Log.i("CatchLog","wifi uploadTodayLog start");
        File[] logs = ServiceHelper.getLogFiles();

        if (logs == null || logs.length == 0) {
            Log.i("CatchLog","wifi upload return,cause logs==null||logs.length==0");
            return;
        }

        List<File> writeFiles = new ArrayList<File>();

        for (File log : logs) {
            if (log == null) {
                continue;
            }
            if (!log.isFile() || !log.exists()) {
                continue;
            }

            long lastModify = log.lastModified();
            // only logs modified within the last six hours
            if ((System.currentTimeMillis() - lastModify) < 21600000L) {
                Log.i("CatchLog","file path is:" + log.getAbsolutePath());
                writeFiles.add(log);
            }
        }

        Log.i("CatchLog","writeFiles size is:" + writeFiles.size());
        if (writeFiles.size() == 0) {
            return;
        }
        LogZipper.zipFiles(writeFiles, wifiZipFile);

        Log.i("CatchLog","wifiUploadcacheFile path is:" + wifiZipFile.getAbsolutePath());
        handleUploadResponse(wifiZipFile);
        // The zip is removed whatever the server replied, so the next run rebuilds it from current
        // files.
        if (wifiZipFile.exists()) {
            wifiZipFile.delete();
        }

    }

    /**
     * Unlike uploadWifiFiles, there is no age filter here: every existing regular file returned by
     * ServiceHelper is included.
     */
    private static void uploadRecentFiles() {
        File[] logs = ServiceHelper.getLogFiles();

        if (logs == null || logs.length == 0) {
            return;
        }

        List<File> writeFiles = new ArrayList<File>();

        for (File log : logs) {
            if (log == null) {
                continue;
            }
            if (!log.isFile() || !log.exists()) {
                continue;
            }
            Log.i("CatchLog","file path is:" + log.getAbsolutePath());
            writeFiles.add(log);
        }

        Log.i("CatchLog","writeFiles size is:" + writeFiles.size());
        if (writeFiles.size() == 0) {
            return;
        }

        LogZipper.zipFiles(writeFiles, zipFile);

        Log.i("CatchLog","cacheFile path is:" + zipFile.getAbsolutePath());
        // The upload result is not checked, and no timestamp is recorded, so this path never
        // affects the Wi-Fi throttle.
        sendFile(zipFile, uploadKey);

        if (zipFile.exists()) {
            zipFile.delete();
        }

    }

    /**
     * A missing file is skipped, and exceptions from uploadLog are swallowed. The upload carries
     * the taskId set by parseTaskId.
     */
    private static void sendFile(File file, String uploadKey) {
        if (file == null || !file.exists() ) {
            return;
        }
        try {
            LogUploader.uploadLog(taskId, file, uploadKey);
        } catch (Throwable e) {
        }
    }

    /**
     * The current time is stored in prefs only when the reply parses as JSON with ret equal to 0.
     * That stamp drives shouldUploadOnWifi. A null, empty or non-JSON reply, or one without ret,
     * leaves the stamp unchanged, so the next run tries again.
     */
    private static void handleUploadResponse(File file) {
        if (file == null || !file.exists() ) {
            return;
        }
        try {

            String result = LogUploader.uploadWifiLog(file,uploadKey);
            if (result == null) {
                return;
            }
            if (result.length() <= 0) {
                return;
            }

            try{
                JSONObject obj = new JSONObject(result);
                Log.i("CatchLog","ret is:" + obj.getInt("ret"));
                if (obj.getInt("ret") == 0) {
                    Log.i("CatchLog","this record is upload success");
                    SharedPreferences.Editor editor = prefs.edit();
                    long now = System.currentTimeMillis();
                    if (now > 0) {
                        editor.putLong("lastwifiupload",now);
                        // commit writes synchronously, which is acceptable here because this runs
                        // on the upload thread.
                        editor.commit();
                    }
                }
            }catch(Throwable e){
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reassigned from ServiceHelper.getPhone at the start of each path. It is read by
     * handleUploadResponse and passed to sendFile.
     */
    private static String uploadKey;
    private static String taskId;
    private static File zipFile;
    private static File wifiZipFile;
}
