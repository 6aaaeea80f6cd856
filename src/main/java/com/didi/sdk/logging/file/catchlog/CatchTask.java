/*
 * Holds one log-collection command that Gson parses from the JSON keys task_id, log_type, operate
 * and log_path, and turns it into either a day count or a list of files. getMappedLogType feeds
 * day-based collection. getLogFiles resolves the comma-separated log_path against the current
 * process's log directory and keeps only the entries that stay inside that directory after
 * canonicalization.
 */
package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.FileUtil;
import com.didichuxing.foundation.util.ProcessUtil;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 接收日志任务参数
 */
public class CatchTask {
    @SerializedName("task_id")
    private String taskId;
    @SerializedName("log_type")
    private int logType = 0; //收集log日志的类型

    @SerializedName("operate")
    private int operate;

    @SerializedName("log_path")
    private String logPath;

    public CatchTask() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean hasTaskId() {
        return !TextUtils.isEmpty(taskId);
    }

    public String getTaskId() {
        return taskId;
    }

    public int getLogType() {
        return logType;
    }

    /**
     * 将 logType 映射为要收集的日志份数
     */
    public int getMappedLogType() {
        // Maps log_type to a number of days of logs to collect: 1 becomes 7, 0 becomes 1, and any
        // other value passes through unchanged, so log_type 3 yields 3.
        int value = 0;
        if (this.logType == 1) {
            value = 7;
        } else if (this.logType == 0) {
            value = 1;
        } else {
            value = this.logType;
        }
        return value;
    }

    public File[] getLogFiles() {
        if (TextUtils.isEmpty(logPath)) {
            return new File[0];
        }
        // Each comma-separated name is resolved relative to the process log directory, so
        // "a.log,b.log" gives two candidates.
        String[] filenames = logPath.split(",");

        if (filenames.length > 0) {
            // 获取当前进程对应的日志目录
            File baseDir = FileUtil.getProcessLogDir(ProcessUtil.getProcessName());
            // base is the directory used for the containment check; when baseDir is null an empty
            // path is used, and its canonical form is the working directory.
            File base = baseDir != null ? baseDir : new File("");
            List<File> logFiles = new ArrayList<File>(filenames.length);
            for (int i = 0; i < filenames.length; i++) {
                File f = new File(baseDir, filenames[i]);
                // Entries such as "../x" whose canonical path falls outside base are dropped
                // without any error.
                if (isInsideDir(base, f)) {
                    logFiles.add(f);
                }
            }
            return logFiles.toArray(new File[logFiles.size()]);
        } else {
            return new File[0];
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator stops "/d/logs2/f" from counting as inside "/d/logs", while
            // a path equal to the directory itself is accepted. An IOException rejects the file.
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.equals(dirPath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 执行操作
     * @return 0- 上传
     *         1- 删除
     */
    public int getOperate() {
        return operate;
    }
}
