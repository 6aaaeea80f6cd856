/*
 * A process-wide event bus: post feeds objects to a PublishProcessor and toObservable filters them
 * by class, delivering only events posted after subscription.
 */
package com.didi.rider.util.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RxBus instance;

    private final FlowableProcessor<Object> subject = PublishProcessor.create();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Flowable<T> toObservable(Class<T> tClass) {
        return subject.ofType(tClass);
    }
}
