package com.didi.push.manager;

import com.didi.push.IPushManger;
import com.didi.push.PushListener;
import com.didi.push.PushMessage;
import com.didi.push.logging.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where every push channel's messages meet: the long connection's manager
 * ({@link #getPushManger()}) and the Getui and Xiaomi receivers hand their messages here, and each
 * goes to the listeners of its topic. It also keeps the third-party channels' ids.
 */
public class PushCenter {

    /**
     * Made when the class loads: one hub per process.
     */
    private static final PushCenter INSTANCE = new PushCenter();

    /**
     * Copy-on-write lets dispatch walk the list while other threads add or remove listeners; each
     * change copies the list.
     */
    private final CopyOnWriteArrayList<PushListener> listeners = new CopyOnWriteArrayList<PushListener>();
    private volatile IPushManger pushManger;
    private volatile String clientId;
    private volatile String regId;

    public static PushCenter getInstance() {
        return INSTANCE;
    }

    /**
     * The long connection's manager, made once.
     */
    public synchronized IPushManger getPushManger() {
        // Synchronized so two callers can't make two managers.
        if (pushManger == null) {
            pushManger = new TPushManger(this);
        }
        return pushManger;
    }

    public void addListener(PushListener listener) {
        // Null and a listener already present by equals are ignored, so each listener is called at
        // most once per message.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PushListener listener) {
        // Removing a listener that is not there does nothing.
        listeners.remove(listener);
    }

    /**
     * A message of the long connection, for the listeners of its topic.
     */
    public void onPushReceived(String pushType, PushMessage message, String topic) {
        dispatchMessage(pushType, message, topic);
    }

    /**
     * Hands the message to every listener of the topic; a message nobody listens to is logged.
     */
    public void dispatchMessage(String pushType, PushMessage message, String topic) {
        boolean delivered = false;
        for (PushListener listener : listeners) {
            if (topic != null && topic.equals(listener.topic())) {
                // Listeners run on the caller's thread in the order added; an exception from one
                // stops the rest and reaches the caller.
                listener.onPushReceived(pushType, message);
                delivered = true;
            }
        }
        if (!delivered) {
            Logger.log("no listener for " + pushType + " topic " + topic);
        }
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Volatile so readers on other threads see the latest id; null until a channel sets one.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
