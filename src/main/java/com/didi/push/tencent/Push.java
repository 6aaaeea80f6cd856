package com.didi.push.tencent;

import java.util.HashMap;
import java.util.Map;

/**
 * The long connection's listeners by message type: a frame of a registered type goes to its
 * listener ({@link com.didi.push.tencent.handle.PushReceiverHandle}).
 */
public class Push {

    public interface OnPushMessageReceivedListener {
        void onPushMessageReceived(long id, int productId, int msgType, byte[] data);
    }

    /**
     * One map for the whole process, keyed by message type. A type holds at most one listener, so
     * registering it again replaces the earlier one.
     */
    private static final Map<Integer, OnPushMessageReceivedListener> listeners =
            new HashMap<Integer, OnPushMessageReceivedListener>();

    public static void registerListener(int msgType, OnPushMessageReceivedListener listener) {
        // Every access locks the map itself, so code that reads it through getListeners has to
        // lock on it too.
        synchronized (listeners) {
            listeners.put(msgType, listener);
        }
    }

    /**
     * Removing a type that has no listener does nothing.
     */
    public static void unregisterListener(int msgType) {
        synchronized (listeners) {
            listeners.remove(msgType);
        }
    }

    /**
     * The shared map; callers lock on it while they read it.
     */
    public Map<Integer, OnPushMessageReceivedListener> getListeners() {
        return listeners;
    }
}
