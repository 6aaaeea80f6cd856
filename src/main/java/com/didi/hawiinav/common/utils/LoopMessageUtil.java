/*
 * Watches the main thread for stalls. postMsg schedules mainLoopTask on the main looper after
 * delayTime, and a stack dump on a private worker thread after delayTime plus extraDelay. When the
 * main task runs in time it cancels the pending dump, and with looping on it schedules the next
 * pair, so a dump only happens when the main thread has not reached its task by then. The captured
 * stack is kept as text until the next postMsg clears it, and release stops everything and quits
 * the worker.
 */
package com.didi.hawiinav.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.didi.hawaii.log.HWLog;

public class LoopMessageUtil {
    private Thread mainThread = null;
    private Handler mainHandler = null;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private int delayTime = -1;
    private int extraDelay = 100;
    private boolean loopEnabled = false;
    private String dumpStackText = null;

    /**
     * @param loopEnabled  开启时自动循环发送消息， 每次postMsg后隔delayTime + extraDelay 会在worker线程里 获取主线程堆栈
     */
    public LoopMessageUtil(boolean loopEnabled, int delayTime, int extraDelay) {
        // With a non-positive delay the object stays inert: delayTime stays -1, the handlers stay
        // null, no worker thread starts, and loopEnabled and extraDelay are ignored, so postMsg
        // only logs.
        if (delayTime <= 0) {
            return;
        }
        this.loopEnabled = loopEnabled;
        this.delayTime = delayTime;
        // 给个额外的延时获取堆栈
        this.extraDelay = extraDelay;

        mainThread = Looper.getMainLooper().getThread();
        mainHandler = new Handler(Looper.getMainLooper());

        workerThread = new HandlerThread("loop_msg_analysis");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    private Runnable mainLoopTask = new Runnable() {
        @Override
        public void run() {
            // Either branch removes the pending dumpStackTask (postMsg does it through
            // removeLoopCallbacks); that cancellation is what marks the main thread as responsive.
            if (loopEnabled) {
                // 循环发送消息
                postMsg();
            } else {
                removeLoopCallbacks();
            }
        }
    };


    private Runnable dumpStackTask = new Runnable() {
        @Override
        public void run() {
            dumpStack();
        }
    };

    private void dumpStack() {
        HWLog.info(1, "LoopMessageUtil", " dumpStack message");
        StringBuilder builder = new StringBuilder(2048);
        // Runs on the worker thread and reads the main thread's frames while the main thread may
        // still be blocked, one frame per line.
        for (StackTraceElement steElement : mainThread.getStackTrace()) {
            builder.append(steElement.toString());
            builder.append("\r\n");
        }
        dumpStackText = builder.toString();
        HWLog.info(1, "LoopMessageUtil", dumpStackText);
    }

    private void clearDumpStackText() {
        dumpStackText = null;
    }

    private void removeLoopCallbacks() {
        if (workerHandler != null) {
            workerHandler.removeCallbacks(dumpStackTask);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(mainLoopTask);
        }
    }

    /**
     * 停止循环发送
     */
    public void stop() {
        HWLog.info(1, "LoopMessageUtil", " stop");
        if (mainHandler != null) {
            // removeCallbacksAndMessages(null) drops everything posted through these handlers, not
            // only the two runnables.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * stop and clear
     */
    public void release() {
        HWLog.info(1, "LoopMessageUtil", " release");
        stop();
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        mainThread = null;
        mainHandler = null;
        workerHandler = null;
        // With delayTime back at -1, any later postMsg logs and returns without posting.
        delayTime = -1;
    }

    /**
     * Null until a dump has run since the last postMsg. Example: with delayTime 1000 and
     * extraDelay 100, a main thread busy until 1500 ms lets the worker capture its stack at 1100
     * ms.
     */
    public String getDumpStackText() {
        return dumpStackText;
    }

    public void postMsg() {
        clearDumpStackText();
        if (delayTime > 0) {
            // Dropping the pending tasks first keeps one pair scheduled even when postMsg is
            // called repeatedly from the main thread.
            removeLoopCallbacks();
            if (mainHandler != null) {
                //  主线程 延时执行任务，mainHandler为主线程
                mainHandler.postDelayed(mainLoopTask, delayTime);
            }
            if (workerHandler != null) {
                // 给个额外的延时 获取堆栈
                workerHandler.postDelayed(dumpStackTask, delayTime + extraDelay);
            }
        } else {
            HWLog.info(1, "LoopMessageUtil", " postMsg fail , DELAYED_TIME <= 0");
        }
    }
}
