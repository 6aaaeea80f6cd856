/*
 * Appends one timestamped line to a per-day text file under the external storage root. The log
 * text and the caller's thread id are captured at construction, and run reads LogWriter.logPrefix
 * and LogWriter's format methods to build the path and line prefix. Every guard returns quietly
 * and every exception is swallowed, so a failed write just drops the line.
 */
package com.didi.map.google;

import android.os.Environment;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

final class WriteLogLineTask implements Runnable
{
    final String log;
    final long   threadId;
    
    WriteLogLineTask(final String log, final long threadId)
    {
        this.log = log;
        this.threadId = threadId;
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
    
    @Override
    public void run()
    {
        try
        {
            if (TextUtils.isEmpty(LogWriter.logPrefix))
            {
                return;
            }
            if (TextUtils.isEmpty(this.log))
            {
                return;
            }
            // "mounted" is the value of Environment.MEDIA_MOUNTED, so writing is skipped when
            // storage is absent or mounted read-only.
            if (!Environment.getExternalStorageState().equals("mounted"))
            {
                return;
            }
            final String obj = Environment.getExternalStorageDirectory().toString();
            if (TextUtils.isEmpty(obj))
            {
                return;
            }
            final String string = obj + "/" + ".WL" + "/";
            final File file = new File(string);
            if (!file.exists())
            {
                // The result of mkdirs is not checked; if the directory cannot be made, opening
                // the file below throws and the line is dropped.
                file.mkdirs();
            }
            // The date in the name starts a new file each day, giving the path
            // root/.WL/prefix_infix_yyyy-MM-dd.txt.
            final String string2 = string + LogWriter.logPrefix + "_" + "sctx_tencent" + "_" + LogWriter.formatDate(System.currentTimeMillis()) + ".txt";
            // The line prefix is the time, a dash, the thread id and a space; for thread 12 and
            // text "x" the line reads yyyy-MM-dd-HH:mm:ss-12 x.
            final StringBuilder append = new StringBuilder().append(LogWriter.formatDateTime(System.currentTimeMillis())).append("-").append(threadId);
            final char c = ' ';
            final String string3 = append.append(c).toString();
            FileOutputStream fileOutputStream = null;
            try
            {
                // The true flag opens in append mode, so earlier lines of the same day are kept.
                fileOutputStream = new FileOutputStream(new File(string2), true);
                final OutputStreamWriter out = new OutputStreamWriter(fileOutputStream, "utf-8");
                out.write(string3 + this.log);
                out.write("\n");
                out.flush();
                out.close();
            }
            catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
            }
            catch (UnsupportedEncodingException ex2)
            {
                ex2.printStackTrace();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
            finally
            {
                if (fileOutputStream != null)
                {
                    // This close covers the paths where the writer was never closed; an exception
                    // it throws goes to the outer catch.
                    fileOutputStream.close();
                }
            }
        }
        catch (Throwable t)
        {
            // failures while writing the log are ignored
        }
    }
}
