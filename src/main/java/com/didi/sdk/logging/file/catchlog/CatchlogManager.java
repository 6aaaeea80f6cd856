/*
 * Singleton that carries out catchlog commands on background threads. The receiver routes upload,
 * delete and tree requests here. An upload takes either explicit paths or the last N days of log
 * files, zips them into the cache directory, passes the zip to CatchUploader, then deletes it and
 * clears the saved task. continueUpload resumes a task restored by TaskSaver, and reportFileTree
 * walks the log root into a FileTreeReport. registerReceiver must run before any request can
 * arrive, and the submit methods and continueUpload first require an available network.
 */
package com.didi.sdk.logging.file.catchlog;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerSettings;
import com.didi.sdk.logging.UploadReporter;
import com.didi.sdk.logging.file.FileUtil;
import com.didi.sdk.logging.file.LogUtil;
import com.didi.sdk.logging.file.RollingCalendar;
import com.didichuxing.foundation.util.ProcessUtil;
import com.didichuxing.omega.sdk.init.OmegaTracker;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 核心功能类
 */
public class CatchlogManager {
    public static final CatchlogManager instance = new CatchlogManager();

    /**
     * Captured once when the singleton is created; every later call uses this Application,
     * including for the broadcast manager and the cache directory.
     */
    private Application application = CatchlogEnv.getApplication();
    private UploadLogReceiver uploadLogReceiver = new UploadLogReceiver();

    private CatchlogManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bamai_get_tree");
        filter.addAction("bamai_upload_log");
        // Registered with the local broadcast manager, so only in-process broadcasts with these
        // two actions reach the receiver.
        LocalBroadcastManager.getInstance(application).registerReceiver(uploadLogReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(application).unregisterReceiver(uploadLogReceiver);
    }

    public void submitCatchTask(CatchTask task) {
        if (!FileUtil.isNetworkAvailable(application)) {
            return;
        }
        // Requests are dropped without queueing when the device is offline or LoggerSettings
        // disables catching.
        if (!LoggerSettings.isCatchEnabled()) {
            return;
        }
        uploadLogFiles(task);
    }

    public void submitGetTreeTask(GetTreeTask task) {
        if (!FileUtil.isNetworkAvailable(application)) {
            return;
        }
        reportFileTree(task);
    }

    //继续上传中断的任务
    public void continueUpload(final UploadTask task) {
        if (!FileUtil.isNetworkAvailable(application)) {
            return;
        }
        if (task == null) {
            return;
        }
        // Besides the null check, isValid rejects incomplete saved tasks.
        if (!task.isValid()) {
            return;
        }
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                String netType = FileUtil.getNetworkType(application);
                LogUtil.log("start continueAsynUpload, sliceid = " + task.getSliceId() + " starPos = " + task.getStartPos());

                boolean result = CatchUploader.uploadTask(task, netType);

                Map<String, Object> params = new HashMap<String, Object>();
                // isUploadSuc is 0 on success and 1 on failure.
                params.put("isUploadSuc", result ? 0 : 1);
                params.put("startPos", task.getStartPos());
                params.put("sliceid", task.getSliceId());
                params.put("taskID", task.getTaskId());
                OmegaTracker.trackEventWithParams("tone_p_x_catchdata_continue_upload_result", params);

                //清除缓存, 删除无用文件
                File file = new File(task.getFilePath());
                // The zip and the saved state are removed whatever the result, so a failed resume
                // is not tried again on the next start.
                if (file.exists()) {
                    file.delete();
                }
                TaskSaver.clearTask();
            }
        }).start();
    }

    //开始获取日志
    private void uploadLogFiles(final CatchTask task) {
        if (task == null || !task.hasTaskId()) {
            return;
        }

        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                String phone = CatchlogEnv.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }

                //获取网络类型
                String netType = FileUtil.getNetworkType(application);

                int logType = task.getLogType();
                List<File> logFiles = new ArrayList<File>();

                // log_type -1 with operate 0 collects the explicit log_path entries. Any other
                // combination collects day-based logs, with getMappedLogType giving the number of
                // days.
                if (logType == -1 && task.getOperate() == 0) { // type为 -1 的情况，只关心路径信息，不关心Mode
                    File[] logs = task.getLogFiles();
                    if (logs != null && logs.length > 0) {
                        for (File l : logs) {
                            // Each path adds itself if it is a file, or the files directly inside
                            // it if it is a directory.
                            logFiles.addAll(collectFiles(l));
                        }
                    }
                } else {
                    int count = task.getMappedLogType();
                    logFiles.addAll(collectRecentLogFiles(count));
                }

                // Nothing is zipped or uploaded when no file matched.
                if (logFiles.isEmpty()) {
                    return;
                }

                //打包
                File logZip = packLogFiles(logFiles);

                //上传
                boolean success = CatchUploader.uploadCompressedLogFile(task.getTaskId(), phone, logZip, netType, task.getLogType());
                // Reports the overall result for the task once every slice has been sent or one
                // slice has failed.
                UploadReporter.reportUploadResult(success, netType, task.getTaskId(), "upload failed, logZipSize = " + logZip.length());

                //清除缓存, 删除无用文件
                TaskSaver.clearTask();
                // Cleanup runs whether or not the upload succeeded; clearing the saved task keeps
                // a later start from resuming this zip.
                if (logZip.exists()) {
                    logZip.delete();
                }
            }
        }).start();
    }

    /**
     * Collects one level only: files inside subdirectories are not included, and a path that does
     * not exist yields an empty list.
     */
    private List<File> collectFiles(File logFile) {
        List<File> result = new ArrayList<File>();
        StringBuilder logNames = new StringBuilder();
        if (logFile.exists()) {
            if (logFile.isFile()) {
                result.add(logFile);
                logNames.append(logFile.getName()).append(",");
            } else if (logFile.isDirectory()){
                File[] temp = logFile.listFiles(new FileFilter() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isFile();
                    }
                });
                if (temp != null && temp.length > 0) {
                    for (File f : temp) {
                        result.add(f);
                        logNames.append(f.getName()).append(",");
                    }
                }
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("collectDir", logFile.getAbsolutePath());
        params.put("logNum", result.size());
        params.put("logFiles", logNames.toString());
        return result;
    }

    //获取日志文件
    private List<File> collectRecentLogFiles(int count) {
        List<File> result = new ArrayList<File>();
        // Falls back to the files log directory when no custom directory is set or the custom one
        // does not exist.
        File logDir = LoggerSettings.getLogDir();
        if (logDir == null || !logDir.exists()) {
            logDir = FileUtil.getFilesLogDir();
        }

        Date date = new Date();
        RollingCalendar rc = new RollingCalendar();
        StringBuilder logNames = new StringBuilder();
        // i counts back from today, so a count of 7 builds regexes for today and the six previous
        // days, using the configured log mode.
        for (int i = 0; i < count; i++) {
            String logReg = FileUtil.getLogFileRegex(rc.getRelativeDate(date, -i), LoggerSettings.getLogMode());
            LogUtil.log("collectLogFiles fileReg = " + logReg);
            File[] tmp = FileUtil.listLogFiles(logDir, logReg);
            result.addAll(Arrays.asList(tmp));

            FileCollectLogEntity entity = new FileCollectLogEntity(tmp, logReg);
            logNames.append(entity.toString());
        }

        // 如果其它的 Mode 进行了设置，需要将进行添加
        if (LoggerSettings.isCustomMode()) {
            for (int i = 0; i < count; i++) {
                String logReg = FileUtil.getLogFileRegex(rc.getRelativeDate(date, -i), LoggerConfig.LogMode.MODE_NORMAL);
                LogUtil.log("collectLogFiles fileReg = " + logReg);

                // 获取 log 文件
                File dir = FileUtil.getFilesLogDir();
                File[] errTmp = FileUtil.listLogFiles(dir, logReg);
                result.addAll(Arrays.asList(errTmp));

                FileCollectLogEntity entity = new FileCollectLogEntity(errTmp, logReg);
                logNames.append(entity.toString());

            }
        }

        LogUtil.log("collectLogFiles number =" + result.size());
        for (File file : result) {
            LogUtil.log(file.getName());
        }

        return result;
    }

    private File packLogFiles(List<File> logFiles) {
        File cacheDir = application.getCacheDir();
        // Prefers the internal cache directory and uses the external one only when the internal
        // one is null.
        File externalDir = cacheDir;
        if (cacheDir == null) {
            externalDir = application.getExternalCacheDir();
        }
        File file = new File(externalDir, "catchlog");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A random UUID name keeps concurrent tasks from writing to the same zip.
        File zipFile = new File(file, UUID.randomUUID().toString());
        ZipUtils.zipFiles(logFiles, zipFile);
        return zipFile;
    }

    private void reportFileTree(final GetTreeTask task) {
        if (task == null || !task.hasTaskId()) {
            return;
        }
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                String phone = CatchlogEnv.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }

                //获取网络类型
                String netType = FileUtil.getNetworkType(application);
                File rootDir;
                // Custom mode reports LoggerSettings' log directory; otherwise the current
                // process's log directory is used. A missing root sends nothing.
                if (LoggerSettings.isCustomMode()) {
                    rootDir = LoggerSettings.getLogDir();
                } else {
                    rootDir = FileUtil.getProcessLogDir(ProcessUtil.getProcessName());
                }
                if (rootDir != null && rootDir.exists()) {
                    FileTreeReport report = new FileTreeReport();
                    File[] files = rootDir.listFiles();
                    for (File f : files != null ? files : new File[0]) {
                        // Each top-level entry becomes a FileNode, which recurses into
                        // directories, so the report covers the whole subtree.
                        report.addNode(new FileNode(f));
                    }
                    CatchUploader.uploadTree(task.getTaskId(), phone, netType, report);
                }
            }
        }).start();
    }

    public void deleteCatchFiles(final CatchTask task) {
        // Only operate 1 deletes anything; other values do nothing here.
        if (task.getOperate() == 1) {
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    File[] files = task.getLogFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            // Only regular files are deleted, so a directory named in log_path is
                            // left untouched along with its contents. getLogFiles has already
                            // dropped paths outside the process log directory.
                            if (f.isFile() && f.exists()) {
                                f.delete();
                            }
                        }
                    }
                }
            }).start();
        }
    }

}
