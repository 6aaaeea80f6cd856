/*
 * Clears all pending callbacks and messages of a Handler, then quits the looper of the thread it
 * runs on, so it must be posted to that Handler's own thread.
 */
package com.didi.map.hawaii.logger;

import android.os.Handler;
import android.os.Looper;

import com.didi.hotpatch.Hack;

final class QuitLooperTask implements Runnable {

    final Handler handler;

    QuitLooperTask(Handler pHandler) {
        handler = pHandler;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void run() {
        handler.removeCallbacksAndMessages(null);
        Looper.myLooper().quit();
    }

}
