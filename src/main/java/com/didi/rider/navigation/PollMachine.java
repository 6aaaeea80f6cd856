package com.didi.rider.navigation;

import java.util.HashMap;

public final class PollMachine {

    /**
     * Created lazily on first getEvents call, so it stays null until something asks for it.
     */
    private HashMap<String, PollEvent> events;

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
