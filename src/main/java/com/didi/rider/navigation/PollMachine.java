package com.didi.rider.navigation;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class PollMachine {

    /**
     * Created lazily on first getEvents call, so it stays null until something asks for it.
     */
    private HashMap<String, PollEvent> events;

    private final HashMap<String, Disposable> polls = new HashMap<>();

    /**
     * Polls under tag: the event gets the ticks 0, 1, ... every periodMs, times ticks in all, then
     * onComplete. A poll already running under tag is stopped first.
     */
    public void poll(final String tag, long periodMs, long times, PollEvent event) {
        stop(tag);
        getEvents().put(tag, event);
        polls.put(tag, Observable.intervalRange(0, times, periodMs, periodMs, TimeUnit.MILLISECONDS)
                .subscribe(new PollTickConsumer(this, tag), new PollErrorConsumer(this, tag), new Action() {
                    @Override
                    public void run() {
                        PollEvent pollEvent = getEvents().get(tag);
                        if (pollEvent != null) {
                            pollEvent.onComplete();
                        }
                    }
                }));
    }

    /**
     * Stops the poll under tag; its event gets nothing more.
     */
    public void stop(String tag) {
        Disposable poll = polls.remove(tag);
        if (poll != null) {
            poll.dispose();
        }
        getEvents().remove(tag);
    }

    /**
     * Never returns null; repeated calls return the same map.
     */
    public HashMap<String, PollEvent> getEvents() {
        if (events == null) {
            events = new HashMap<>();
        }
        return events;
    }

    public interface PollEvent {
        void onNext(Long track);
        void onComplete();
        void onError(Throwable throwable);
    }

}
