/*
 * Appends text lines to one log file per day in a configurable folder, and reads them back by day
 * or by time range. Each write first calls prepareLogFile. It switches the shared RandomAccessFile
 * to a new file when the day stamp changes or the file has gone from disk, and then the text is
 * appended or replaces the last line. Readers map a date to the same path through buildLogFilePath
 * and open their own reader, apart from the write handle. getLogFiles2 scans the folder, keys each
 * file by the start of its day and deletes old ones; getLogFilesBetween and readLogsBetween build
 * on it. All state is static and shared by every caller.
 */
package com.didi.nova.monitor.appstatus;

import android.os.Environment;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.nova.monitor.ILogStorage;
import com.didi.nova.monitor.MonitorCenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class AppStatusLogger {
    /**
     * Last date-time formatted by prepareLogFile; readLogsForDate only logs it.
     */
    private static String dateTimeText;
    /**
     * Day stamp (yyyy-MM-dd) of the currently open file; null until the first write, and a
     * different stamp makes prepareLogFile close the old handle.
     */
    private static String dayStamp;
    /**
     * Cached folder from the provider; it stays empty while the default folder is in use, so the
     * provider is asked again on later calls.
     */
    private static String logFolderPath;
    private static String logFilePath;
    private static ILogStorage.ILogFolderPath logFolderPathProvider;
    /**
     * Single write handle shared by all writes; null before the first write, right after a day
     * change, or when opening failed, in which case writes are skipped.
     */
    private static RandomAccessFile logFile;
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Each record is written with a leading line separator, so the file begins with an empty line
     * and every record sits on its own line.
     */
    public static void writeLine(String text) {
        String timeText = prepareLogFile(new Date());
        try {
            appendToFile(System.lineSeparator() + text, timeText);
        } catch (Exception e) {
            MonitorCenter.getLogger().error("write file fail", e);
        }
    }

    /**
     * Replaces the file's last line with text instead of adding a new one; a null date means now.
     */
    public static void writeLineForDate(String text, Date date) {
        if (date == null) {
            date = new Date();
        }
        String timeText = prepareLogFile(date);
        try {
            // Removing first relies on every record starting with a separator: truncating at the
            // last '\n' and appending a separator plus text rewrites just that line.
            removeLastLine();
            appendToFile(System.lineSeparator() + text, timeText);
        } catch (Exception e) {
            MonitorCenter.getLogger().error("sameLineWrite error: ", e);
        }

    }

    /**
     * Scans backward byte by byte from the end for the last '\n' and truncates there, dropping
     * that newline and everything after it. Example: "\na\nb" (4 bytes) reads 'b' at 3, finds '\n'
     * at 2 and keeps "\na". With no newline the scan stops at 0 and the file is emptied.
     */
    private static void removeLastLine() throws IOException {
        if (logFile == null) {
            MonitorCenter.getLogger().info("sRandomAccessFile == null");
            return;
        }
        long length = logFile.length();
        long index = length;
        if (index != 0L) {
            do {
                if (index > 0) {
                    index--;
                }
                logFile.seek(index);
            } while (logFile.readByte() != '\n' && index > 0);
            logFile.setLength(index);
        }
    }

    private static void appendToFile(String text, String day) throws IOException {
        if (logFile == null) {
            MonitorCenter.getLogger().debug("writeLog() called with: sRandomAccessFile == null");
            return;
        }
        // Seeking to the length each time puts the text at the end wherever an earlier call left
        // the file pointer.
        logFile.seek(logFile.length());
        // getBytes uses the platform default charset.
        logFile.write(text.getBytes());
    }


    /**
     * Must run before each append, because it sets the shared path and handle for the given date's
     * day; it returns the full date-time text.
     */
    private static String prepareLogFile(Date date) {
        dateTimeText = formatDateTime(date);
        String stamp = dayFormat.format(date);
        // A day change closes the old handle; nulling it in finally forces the reopen below even
        // if close throws.
        if (!stamp.equals(dayStamp)) {
            try {
                if (logFile != null) {
                    logFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                logFile = null;
            }
            dayStamp = stamp;

        }
        // Recomputed on every call because getLogFolderPath can return a different folder once the
        // provider supplies one.
        logFilePath = buildLogFilePath(dayStamp);

        if (logFile == null) {
            MonitorCenter.getLogger().info("initFileWriter() called with:sRandomAccessFile == null sLogFilePath = [" + logFilePath + "]");
            createFileWriter();
        } else {
            try {
                File file = new File(logFilePath);
                // Reopens when the file has been deleted from disk, for example by getLogFiles2's
                // cleanup, so later writes go to a file that exists.
                if (!file.exists()) {
                    createFileWriter();
                }
            } catch (Exception e) {
                MonitorCenter.getLogger().error("initFileWriter: ", e);
            }
        }
        return dateTimeText;
    }

    private static void createFileWriter() {
        try {
            File file = new File(logFilePath);
            File parentFile = file.getParentFile();
            // mkdirs creates the folder if it is missing; "rw" mode creates the file if it is
            // missing and reuses an existing one without truncating it.
            parentFile.mkdirs();
            if (logFile != null) {
                try {
                    logFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            logFile = new RandomAccessFile(logFilePath, "rw");
        } catch (Exception e) {
            MonitorCenter.getLogger().info("create file writer fail " + e.toString());
        }
    }

    /**
     * Returns the lines of that day's file in order; a missing file gives an empty list, and an
     * I/O error gives whatever was read before it.
     */
    public static List<String> readLogsForDate(Date date) {
        ArrayList<String> dataList = new ArrayList<>();
        BufferedReader bufferedReader = null;
        try {
            if (date == null) {
                date = new Date();
            }
            String stamp = dayFormat.format(date);
            String readLogFilePath = buildLogFilePath(stamp);
            MonitorCenter.getLogger().debug("initFileReader() called with: readLogFilePath = [" + readLogFilePath + "]");
            try {
                File logFile = new File(readLogFilePath);
                File logFileDir = logFile.getParentFile();
                // Creates the folder as a side effect, even though this call only reads.
                logFileDir.mkdirs();
                if (logFileDir.exists() && logFile.exists()) {
                    FileReader fw = new FileReader(readLogFilePath);
                    bufferedReader = new BufferedReader(fw);
                }
            } catch (IOException e) {
                MonitorCenter.getLogger().error("create file writer fail", e);
            }
            MonitorCenter.getLogger().debug("readLog() called with: sDate = [" + dateTimeText + "]");
            if (bufferedReader == null) {
                MonitorCenter.getLogger().debug("readLog() returned: mFileBufferedReader == null");
                return dataList;
            }
            String line = bufferedReader.readLine();
            while (line != null) {
                // Skips blank lines, such as the leading one that writeLine produces, and
                // single-character lines.
                if (!TextUtils.isEmpty(line) && line.length() > 1) {
                    dataList.add(line);
                }
                line = bufferedReader.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    MonitorCenter.getLogger().error("readLog: ", e);
                }
        }
        return dataList;
    }

    /**
     * Keys iterate in ascending order, so days come out in chronological order; each matching
     * day's whole file is included, not only the lines between from and to.
     */
    public static List<String> readLogsBetween(long from, long to) {
        ArrayList<String> logs = new ArrayList<>();
        TreeMap<Long, File> logFilesBetween = getLogFilesBetween(from, to);
        for (Long key : logFilesBetween.keySet()) {
            List<String> stringList = readLogsForDate(new Date(key));
            logs.addAll(stringList);
        }
        return logs;
    }

    private static String buildLogFilePath(String day) {
        return getLogFolderPath() + "/AppStatusLog-" + day + ".txt";
    }

    /**
     * Falls back to "<external storage>/AppStatus" when the provider gives no path; that fallback
     * is not cached.
     */
    private static String getLogFolderPath() {
        if (TextUtils.isEmpty(logFolderPath)) {
            if (logFolderPathProvider != null) {
                logFolderPath = logFolderPathProvider.getBamaiLogFolderPath();
            }
            if (TextUtils.isEmpty(logFolderPath)) {
                return Environment.getExternalStorageDirectory().toString() + "/AppStatus";
            } else {
                return logFolderPath;
            }
        } else {
            return logFolderPath;
        }
    }

    /**
     * A file keyed by day start s counts as covering [s, s + 24h], and it is kept when that span
     * and [from, to] meet at any point. Example: from = s + 2h, to = s + 30h keeps day s and the
     * following day.
     */
    public static TreeMap<Long, File> getLogFilesBetween(long from, long to) {
        TreeMap<Long, File> logFiles = getLogFiles2();
        TreeMap<Long, File> ret = new TreeMap<>();
        for (Long start : logFiles.keySet()) {
            long end = start + 1000 * 60 * 60 * 24;
            if ((from >= start && from <= end) ||
                    (to >= start && to <= end) ||
                    (start >= from && start <= to) ||
                    (end >= from && end <= to)) {

                ret.put(start, logFiles.get(start));
            }
        }
        return ret;
    }

    /**
     * Collects the log files of the last eight days keyed by day; older log files are deleted.
     */
    public static TreeMap<Long, File> getLogFiles2() {
        TreeMap<Long, File> out = new TreeMap<>();
        String parentFolder = getLogFolderPath();
        if (TextUtils.isEmpty(parentFolder)) {
            return out;
        }
        try {
            File folder = new File(parentFolder);
            // The cutoff is now minus eight days; files whose day start falls at or before it are
            // deleted instead of returned.
            long earliest = System.currentTimeMillis() - 1000 * 3600 * 24 * 8;
            // listFiles returns null for a missing folder; the outer catch logs the resulting
            // exception and an empty map is returned.
            for (File file : folder.listFiles()) {
                String name = file.getName();
                if (!name.matches("AppStatusLog-.*\\.txt")) {
                    continue;
                }
                // Strips the 13-character "AppStatusLog-" prefix and the ".txt" suffix, leaving
                // the day stamp; a stamp that fails to parse makes the file be skipped.
                String stamp = name.substring("AppStatusLog".length() + 1, name.length() - 4);
                try {
                    // Keys are midnight of that day in the default time zone, the same format that
                    // names the file.
                    long interval = dayFormat.parse(stamp).getTime();
                    if (interval > earliest) {
                        out.put(interval, file);
                    } else {
                        try {
                            MonitorCenter.getLogger().debug("getLogFiles() called delete Log File " + file);
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MonitorCenter.getLogger().error("getLogFiles()", e);
        }
        return out;
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static void setLogFolderPathProvider(ILogStorage.ILogFolderPath logStorage) {
        logFolderPathProvider = logStorage;
    }
}
