/*
 * Appends one line to the passenger log file on the worker thread that HawaiiLogger.log posts it
 * to. The line starts with the write time as HH:mm:ss and the id of the thread that called log. It
 * goes to a file named from HawaiiLogger.logPrefix and the current yyyyMMdd date, in a hidden
 * folder on external storage, so there is one file per prefix per day. Nothing is written while
 * the prefix is empty or storage is not mounted.
 */
package com.didi.map.hawaii.logger;

import android.os.Environment;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

final class WritePassengerLogTask implements Runnable {

    final String log;
    final long threadId;

    WritePassengerLogTask(String pLog, long pThreadId) {
        log = pLog;
        threadId = pThreadId;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void run() {

        // Every error is swallowed, so a failed write never ends the shared worker thread.
        try {
            if (TextUtils.isEmpty(HawaiiLogger.logPrefix) || TextUtils.isEmpty(log)) {
                return;
            }
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }

            // This folder differs from the one logToFile uses, so the two logs never share a file.
            String logPath = Environment.getExternalStorageDirectory().toString() + "/.DDMPL/";
            File logFolder = new File(logPath);
            if (!logFolder.exists()) {
                logFolder.mkdirs();
            }

            String filePath = logPath + HawaiiLogger.logPrefix + "_sctx_hwi_passenger_" + HawaiiLogger.formatDate(System.currentTimeMillis()) + ".txt";
            String time = HawaiiLogger.access$4200(System.currentTimeMillis()) + "-" + threadId + " ";

            FileOutputStream fs = null;
            try {
                // Append mode; the finally block closes the stream if the writer could not be
                // created or a write failed.
                fs = new FileOutputStream(new File(filePath), true);
                OutputStreamWriter writer = new OutputStreamWriter(fs,
                        "utf-8");
                writer.write(time + log);
                writer.write("\n");
                writer.flush();
                writer.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (Throwable th) {
                    }
                }
            }
        } catch (Throwable t) {

        }
    }

}
