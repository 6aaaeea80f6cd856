/*
 * Maintains the log directory. deleteRetentionFiles applies a three-day retention policy to each
 * directory entry. buildFeedbackZips appends feedback text to each matching .txt log and zips it
 * next to the original. The policy depends on the static titleKey: at its initial value files are
 * dated by name, and set to anything else they are dated by last-modified time.
 */
package com.selvatra.sofalogger.storage;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogRetention {

    public static String titleKey = "log_title";

    public static void deleteRetentionFiles(File logDir) {
        File[] files = logDir.listFiles();
        if (null == files || files.length <= 0) {
            return;
        }
        // The policy is chosen on each call, so changing titleKey takes effect at the next
        // cleanup.
        RetentionPolicy clean = titleKey.equals("log_title")
                ? new FileNameRetention(3)
                : new ModifiedTimeRetention(3);
        // A single try wraps the whole loop, so the first exception stops the remaining files from
        // being checked.
        try {
            for (File one : files) {
                clean.clean(one);
            }
        } catch (Exception e) {
            Log.e("SOFA_LOG", "deleteRetentionFile  error=" + e.toString());
        }
    }

    /**
     * 构建待压缩的日志文件列表，会生成新的对应日志文件的压缩文件
     *
     * @param feedBackContent 反馈内容
     */
    public static List<String> buildFeedbackZips(File logDirFile, String fileKey, String feedBackContent) throws IOException {
        List<String> logs = new ArrayList<>();
        // Both tests are substring matches, so fileKey and ".txt" may appear anywhere in the name.
        List<File> rawLogs = listMatchingFiles(logDirFile, fileKey);
        if (rawLogs.isEmpty()) {
            return logs;
        }
        for (File logFile : rawLogs) {
            LogFileWriter feader = new LogFileWriter(logFile);
            // An IOException from open or write propagates out of the loop, so no list is returned
            // for files already zipped.
            feader.open();
            feader.writeText("反馈内容:" + feedBackContent);
            feader.close();
            // The zip path is the log path with .txt swapped for .zip, and that path is what the
            // list collects.
            logs.add(ZipUtil.zipPath(logFile.getAbsolutePath()));
        }
        return logs;
    }

    private static List<File> listMatchingFiles(File logDirFile, String fileKey) {
        if (!logDirFile.exists() || !logDirFile.isDirectory()) {
            return Collections.emptyList();
        }
        File[] files = logDirFile.listFiles();
        if (null == files || files.length <= 0) {
            return Collections.emptyList();
        }
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            File tem = files[i];
            if (tem.getName().contains(fileKey)
                    && tem.getName().contains(".txt")) {
                fileList.add(tem);
            }
        }
        return fileList;
    }


}
