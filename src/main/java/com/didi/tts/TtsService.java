package com.didi.tts;

import android.content.Context;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.foundation.tts.TtsPlayer;
import com.didi.tts.engine.PlayCallback;
import com.didi.tts.engine.TtsController;
import com.didi.tts.util.LogUtil;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's speech service: PlayData chains wait in a queue, higher priority first and else in
 * order of arrival, and one worker thread plays them one chain at a time through TtsController
 * (texts through the speech synthesizer, sounds through the media player).
 */
public class TtsService implements TtsPlayer {
    private final Object lock = new Object();
    private final PriorityBlockingQueue<Item> queue = new PriorityBlockingQueue<>();
    /**
     * Breaks ties between equal priorities; one counter serves all callers of play.
     */
    private final AtomicLong arrivals = new AtomicLong();
    private final TtsController controller;
    private Thread worker;
    /** The item of the chain now playing; null once the chain has ended. */
    private volatile PlayData playing;

    /**
     * Made by ServiceManager (META-INF/services), for the application that it was started with.
     */
    public TtsService() {
        this(ServiceManager.getInstance().getContext());
    }

    public TtsService(Context context) {
        controller = new TtsController(new PlayCallback() {
            @Override
            public void onFinish() {
                // Moves to the next item of the chain. After the last item, playing becomes null,
                // which lets playChain's wait loop end.
                PlayData finished = playing;
                playing = finished == null ? null : finished.next;
                controller.playNext();
            }
        }, context.getApplicationContext(), 1);
    }

    @Override
    public void play(PlayData data) {
        if (data == null) {
            return;
        }
        // Queued before the worker is started, so a new worker finds the chain when it takes.
        queue.add(new Item(data, arrivals.incrementAndGet()));
        startWorker();
    }

    /**
     * Synchronized, so concurrent play calls start only one worker.
     */
    private synchronized void startWorker() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                controller.initialize();
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // Blocks until a chain is queued; one chain plays to its end before the
                        // next is taken.
                        playChain(queue.take().data);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "TtsService");
        worker.setDaemon(true);
        worker.start();
    }

    private void playChain(PlayData head) throws InterruptedException {
        LogUtil.log("TtsService", "play: " + head);
        synchronized (lock) {
            playing = head;
            // The controller gets the lock so it can wake the wait below.
            controller.setData(head, lock);
            controller.playCurrent();
            // TtsController wakes the lock at the end of the chain or on stop
            while (playing != null) {
                // The 200 ms limit rechecks playing even when a wake came before the wait began.
                lock.wait(200);
            }
        }
    }

    /**
     * Stops the chain now playing; queued chains follow.
     */
    public void stop() {
        // Clearing playing ends playChain's loop within 200 ms. The worker then takes the next
        // queued chain.
        controller.stop();
        playing = null;
    }

    private static class Item implements Comparable<Item> {
        final PlayData data;
        final PlayData.TtsPriority priority;
        final long arrival;

        Item(PlayData data, long arrival) {
            this.data = data;
            this.arrival = arrival;
            // a chain has the highest priority of its items: a sound may lead a prompt
            PlayData.TtsPriority highest = data.priority;
            for (PlayData d = data.next; d != null; d = d.next) {
                if (d.priority.compareTo(highest) > 0) {
                    highest = d.priority;
                }
            }
            this.priority = highest;
        }

        @Override
        public int compareTo(Item other) {
            // Other against this puts higher priority first, e.g. HIGH before NORMAL. Equal
            // priority plays the earlier arrival first, e.g. 3 before 5.
            int byPriority = other.priority.compareTo(priority);
            return byPriority != 0 ? byPriority : Long.compare(arrival, other.arrival);
        }
    }
}
