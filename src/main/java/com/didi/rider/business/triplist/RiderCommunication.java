/*
 * Singleton message hub for ConfigurationEntry events. getProcessor hands out one PublishProcessor
 * per key, and emitEvent pushes into it. subscribeProcessor attaches one processor at a time,
 * whose events are delivered on the main thread to every registered Msg listener. destroy empties
 * the subscriptions, the key map and the listeners.
 */
package com.didi.rider.business.triplist;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.business.setting.configuration.ConfigurationEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 消息通信工具：按 key 管理事件源，并把收到的消息分发给已注册的监听者
 */
public class RiderCommunication implements SingletonHolder.Destroy {
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled lazily by getProcessor, one processor per key.
     */
    private Map<String, PublishProcessor<ConfigurationEntry>> processorsByKey = new HashMap<>();
    /**
     * A set, so a listener is held once and called once per message; the call order is not
     * defined.
     */
    private HashSet<Msg> messageListeners = new HashSet<>();

    public interface Msg {
        void acceptMsg(ConfigurationEntry message);
    }

    private RiderCommunication() {
    }

    public static RiderCommunication getInstance() {
        return SingletonHolder.getInstance(RiderCommunication.class);
    }

    public void subscribeProcessor(PublishProcessor<ConfigurationEntry> rxProcessor) {
        // The previous processor's subscription is dropped before the new one is added.
        disposables.clear();
        // Events pushed before this subscription, or into a processor other than the subscribed
        // one, reach no listener.
        disposables.add(
                rxProcessor.hide().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ConfigurationEntry>() {
                            @Override
                            public void accept(ConfigurationEntry message) throws Exception {
                                // Runs on the main thread. A listener that adds or removes
                                // listeners inside acceptMsg changes the set mid-iteration, which
                                // HashSet iterators reject with ConcurrentModificationException.
                                Iterator<Msg> it = messageListeners.iterator();
                                while (it.hasNext()) {
                                    it.next().acceptMsg(message);
                                }
                            }
                        })
        );
    }

    public PublishProcessor<ConfigurationEntry> getProcessor(String key) {
        // Repeated calls with the same key return the same processor, so emitters and the
        // subscriber meet on one instance.
        if (processorsByKey.containsKey(key)) {
            return processorsByKey.get(key);
        }
        PublishProcessor<ConfigurationEntry> configPublish = PublishProcessor.create();
        processorsByKey.put(key, configPublish);
        return configPublish;
    }

    /**
     * 流事件
     *
     * @param configPublish 事件发送源
     * @param message       事件消息
     */
    public void emitEvent(PublishProcessor<ConfigurationEntry> configPublish, ConfigurationEntry message) {
        configPublish.onNext(message);
    }

    public void addListener(Msg listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeListener(Msg listener) {
        if (messageListeners.contains(listener)) {
            messageListeners.remove(listener);
        }
    }

    @Override
    public void destroy() {
        if (disposables != null) {
            disposables.clear();
        }
        if (processorsByKey != null) {
            processorsByKey.clear();
        }
        if (messageListeners != null) {
            messageListeners.clear();
        }
    }
}
