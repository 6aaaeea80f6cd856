/*
 * Writes diagnostic lines either to daily text files on external storage or to the shared logging
 * library, and runs all file writes on one background HandlerThread. init must run first: it
 * stores the application context and package name and starts the worker thread and its Handler.
 * Before init, log drops lines because the Handler is null, and logToFile drops them because the
 * package name matches neither fixed name. log and logAttach queue a WritePassengerLogTask;
 * logToFile, depending on the host package name, either forwards the line to logPassenger or posts
 * an anonymous task that writes to a file in a second folder. logPrefix, set by setLogPrefix or
 * setPhoneNumber, begins each file name and must be non-empty for any file write.
 */
package com.didi.map.hawaii.logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger2;
import com.didi.sdk.logging.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class HawaiiLogger {
    /**
     * Set by init from the application context; until then packageName stays empty, so logToFile
     * and logPassenger log nothing.
     */
    private static Context context;
    private static String packageName = "";
    /**
     * Package-private so WritePassengerLogTask can read it; it is read when a write task runs, not
     * when the line is logged, and an empty value makes both file writers skip the line.
     */
    static String logPrefix = "";
    /**
     * The single worker thread and its Handler, shared by log and logToFile, so file writes run
     * one at a time in the order they were posted.
     */
    private static AtomicReference<Handler> workHandler = new AtomicReference<Handler>();
    private static AtomicReference<HandlerThread> workThread = new AtomicReference<>();

    private static final Logger2 logger = LoggerFactory.getLogger("Hawaii");

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Formats the time as HH:mm:ss for WritePassengerLogTask, which builds its line prefix the same way
     * logToFile does.
     */
    static String access$4200(long time) {
        return formatTime(time);
    }

    public static void init(Context pContext) {
        if(pContext == null) {
            return;
        }
        // Keeping the application context rather than the caller's context means the static field
        // does not hold an Activity.
        context = pContext.getApplicationContext();
        packageName = pContext.getApplicationContext().getPackageName();
        if(workHandler == null) {
            workHandler = new AtomicReference<>();
        }
        if(workThread == null) {
            workThread = new AtomicReference<>();
        }
        // A second init with both references already set only logs a note, so the worker thread is
        // started once.
        if(workHandler.get() != null && workThread.get() != null) {
            logToFile("DataWorkThread has started already");
            return;
        }
        workThread.set(new HandlerThread("DataWorkThread"));
        HandlerThread existingThread = workThread.get();
        if(existingThread != null && !existingThread.isAlive()) {
            existingThread.start();
        }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // Handler can be built right after start.
        workHandler.set(new Handler(workThread.get().getLooper()));
        logToFile("init  DataWorkThread");
    }

    public static void setLogPrefix(String prefix) {
        logPrefix = prefix;
    }

    /**
     * The passenger's phone number starts the passenger log files' names.
     */
    public static void setPhoneNumber(String phoneNumber) {
        logPrefix = phoneNumber;
    }

    /**
     * Queues one line for the passenger log file (WritePassengerLogTask), stamped with the calling thread.
     */
    public static void log(String log) {
        final Handler handler = workHandler.get();
        if (handler == null || TextUtils.isEmpty(log)) {
            return;
        }
        // The thread id is captured here on the caller, because the task itself runs on the worker
        // thread.
        handler.post(new WritePassengerLogTask(log, Thread.currentThread().getId()));
    }

    public static void logAttach(String log) {
        log("[attach] " + log);
    }

    public static void logToFile(final String log) {
        if (TextUtils.isEmpty(log)) return;
        // The first package name forwards the line to logPassenger and then returns at the next
        // check; only the second package name writes a file; any other name, including before
        // init, logs nothing.
        if (packageName.equals("com.sdu.didi.psnger")) {
            logPassenger(log);
        }
        if (!packageName.equals("com.sdu.didi.gsui")) {
            return;
        }
        final Handler ms = workHandler.get();
        if (ms != null) {
            final long threadId = Thread.currentThread().getId();
            ms.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                public void run() {
                    // The outer catch swallows anything else, so a failing write never ends the
                    // shared worker thread and later lines still get written.
                    try {
                        if (TextUtils.isEmpty(logPrefix) || TextUtils.isEmpty(log)) {
                            return;
                        }
                        if (!Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            return;
                        }

                        String logPath = Environment.getExternalStorageDirectory().toString() + "/.WL/";
                        File logFolder = new File(logPath);
                        if (!logFolder.exists()) {
                            logFolder.mkdirs();
                        }

                        // Date and time are taken when the worker runs, not when logToFile was
                        // called; there is one file per prefix per day, and each line starts with
                        // HH:mm:ss, a dash and the caller's thread id.
                        String filePath = logPath + logPrefix + "_sctx_hwi_" + formatDate(System.currentTimeMillis()) + ".txt";
                        String time = formatTime(System.currentTimeMillis()) + "-" + threadId + " ";

                        FileOutputStream fs = null;
                        try {
                            // Opened in append mode, so each line is added to the day's file;
                            // failures are printed and swallowed, and the finally block closes the
                            // stream if creating the writer or writing failed.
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

            });
        }

    }

    public static void logPassenger(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }

        if (!packageName.equals("com.sdu.didi.psnger")) {
            return;
        }

        // For that package, lines go to the logging library tagged HWI_P instead of to a file
        // written by this class.
        logger.log("[%s]: %s", "HWI_P", log);
    }

    static String formatDate(long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }
}
