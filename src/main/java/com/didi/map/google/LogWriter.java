/*
 * Holds the shared state and date formatting used by the file logging task: WriteLogLineTask reads
 * logPrefix and skips writing while it is empty, and the two format methods build that task's line
 * timestamps and daily file names.
 */
package com.didi.map.google;

import android.os.Handler;
import android.os.HandlerThread;

import com.didi.hotpatch.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class LogWriter
{
    private static String tag = "";
    /* package */ static String logPrefix = "";
    private static AtomicReference<Handler> handlerRef = new AtomicReference<Handler>();
    private static AtomicReference<HandlerThread> handlerThreadRef = new AtomicReference<HandlerThread>();
    
    static
    {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE)
        {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable e)
            {
            }
        }
    }
    
    /* package */ static String formatDateTime(final long timestamp)
    {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads;
        // it formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date(timestamp));
    }
    
    /* package */ static String formatDate(final long timestamp)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
    }
}
