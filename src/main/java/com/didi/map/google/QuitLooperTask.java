/*
 * Runnable that shuts down the looper of whichever thread runs it, after clearing every callback
 * and message queued on the given handler.
 */
package com.didi.map.google;

import android.os.Handler;
import android.os.Looper;

import com.didi.hotpatch.Hack;

final class QuitLooperTask implements Runnable
{
    final Handler handler;
    
    QuitLooperTask(final Handler handler)
    {
        this.handler = handler;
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
        // A null token removes every pending callback and message of this handler, not just those
        // with a given token.
        this.handler.removeCallbacksAndMessages(null);
        // Looper.myLooper() returns null on a thread without a looper, so this task must run on a
        // looper thread.
        Looper.myLooper().quit();
    }
}
