package com.didi.push.manager;

import android.content.Context;
import android.content.Intent;

import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didi.app.nova.foundation.push.PushListener;
import com.didi.app.nova.foundation.push.PushRequest;
import com.didi.app.nova.foundation.push.PushService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.PushMessage;
import com.didi.push.getui.GeTuiPushService;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's push service (registered in META-INF/services): the long connection of
 * {@link PushCenter#getPushManger()} and the Getui channel. A listener of the long connection takes
 * the messages of its type ({@link PushListener#getPushKey()}); a Getui listener
 * ({@link PushListener#getPushType()} 2) takes every Getui and Xiaomi pass-through message. Starting
 * the service starts the long connection and the Getui channel.
 */
public class PushServiceImpl implements PushService {

    /**
     * The getPushType value of a Getui listener; every other value is taken as the long
     * connection.
     */
    private static final int TYPE_GETUI = 2;

    /**
     * Every instance uses the one manager held by PushCenter.
     */
    private final IPushManger manager = PushCenter.getInstance().getPushManger();
    /**
     * Keeps each app listener's adapter, so removal hands PushCenter and the manager the exact
     * object they were given.
     */
    private final Map<PushListener, Adapter> pushListeners = new HashMap<PushListener, Adapter>();
    private final Map<PushListener, Adapter> xiaomiListeners = new HashMap<PushListener, Adapter>();
    private final Map<ConnectionListener, IPushStatus.ConnectionCodeListener> connectionListeners =
            new HashMap<ConnectionListener, IPushStatus.ConnectionCodeListener>();
    /**
     * The service that set the shared long connection up (network watch, heartbeat listener) and
     * may release it: the connection is one a process, while a service is made again when the
     * app's services are prepared again.
     */
    private static PushServiceImpl owner;

    private static final class Adapter implements com.didi.push.PushListener {
        final PushListener listener;
        final String topic;

        Adapter(PushListener listener, String topic) {
            this.listener = listener;
            this.topic = topic;
        }

        @Override
        public String topic() {
            return topic;
        }

        @Override
        public void onPushReceived(String pushType, PushMessage message) {
            // Long-connection messages carry data, third-party ones a payload; the listener gets
            // whichever is set, data first.
            byte[] data = message.getData() != null ? message.getData() : message.getPayload();
            // The listener's own key is used when msgType is null or not a number.
            int type = listener.getPushKey();
            try {
                type = Integer.parseInt(message.getMsgType());
            } catch (NumberFormatException ignored) {
                // a third-party channel's message has no type of its own
            }
            listener.onReceive(new com.didi.app.nova.foundation.push.PushMessage(type, data));
        }
    }

    @Override
    public void start() {
        Context context = ServiceManager.getInstance().getContext();
        synchronized (PushServiceImpl.class) {
            // Without a context nothing is set up and this service does not become owner; a second
            // start of the owner skips init.
            if (owner != this && context != null) {
                manager.init(context);
                owner = this;
            }
        }
        // Runs on every start, with or without a context.
        manager.start();
        if (context != null) {
            context.startService(new Intent(context, GeTuiPushService.class));
        }
    }

    @Override
    public void stop() {
        // Stops the shared connection for every service, not only this one's listeners.
        manager.stop();
    }

    @Override
    public void release() {
        stop();
        synchronized (PushServiceImpl.class) {
            // Only the owner may release; any other service just stops.
            if (owner == this) {
                // a service that the app no longer hands out (its services were prepared again
                // for a new application) set the connection up with the application that went,
                // and its registrations went with it
                if (ServiceManager.getService(PushService.class) == this) {
                    manager.release();
                }
                // Cleared in both cases, so the next start sets the connection up again.
                owner = null;
            }
        }
    }

    @Override
    public boolean isConnected() {
        return manager.isConnected();
    }

    /**
     * A raw request goes out as it is; any other waits for the server's sequence number, which it
     * writes into the request's union bytes.
     */
    @Override
    public void send(PushRequest request) {
        // A raw request gets no sequence number back.
        if (request.isRaw()) {
            manager.sendData(request.getType(), request.getData());
        } else {
            manager.sendDataWithExtra(request.getType(), request.getData(), request.getUnion());
        }
    }

    @Override
    public synchronized void addPushListener(PushListener listener) {
        // One adapter per listener, by equals; adding it again does nothing.
        if (listener == null || pushListeners.containsKey(listener)) {
            return;
        }
        // The topic is "getui" for a Getui listener, else the push key as text, e.g. key 1024
        // gives "1024".
        Adapter adapter = new Adapter(listener, listener.getPushType() == TYPE_GETUI ? "getui" : String.valueOf(listener.getPushKey()));
        pushListeners.put(listener, adapter);
        PushCenter.getInstance().addListener(adapter);
        if (listener.getPushType() != TYPE_GETUI) {
            // The manager is given every long-connection adapter, several for one key included.
            manager.setPushListener(adapter);
        } else {
            // the Xiaomi channel's pass-through messages go to the same listeners as Getui's
            Adapter xiaomi = new Adapter(listener, "xiaomi");
            xiaomiListeners.put(listener, xiaomi);
            PushCenter.getInstance().addListener(xiaomi);
        }
    }

    @Override
    public synchronized void removePushListener(PushListener listener) {
        Adapter adapter = pushListeners.remove(listener);
        if (adapter == null) {
            return;
        }
        PushCenter.getInstance().removeListener(adapter);
        if (listener.getPushType() == TYPE_GETUI) {
            // addPushListener always made a Xiaomi adapter for a Getui listener, so one is there
            // to remove.
            PushCenter.getInstance().removeListener(xiaomiListeners.remove(listener));
            return;
        }
        // The manager is told only once no remaining listener shares this topic.
        for (Adapter other : pushListeners.values()) {
            if (other.topic.equals(adapter.topic)) {
                return;
            }
        }
        manager.removePushListener(adapter);
    }

    @Override
    public synchronized void removeAllPushListeners() {
        // Copied first, because removePushListener changes the map being walked.
        for (PushListener listener : pushListeners.keySet().toArray(new PushListener[0])) {
            removePushListener(listener);
        }
    }

    @Override
    public synchronized void addConnectionListener(final ConnectionListener listener) {
        if (listener == null || connectionListeners.containsKey(listener)) {
            return;
        }
        // One wrapper per listener is kept, so removal hands the manager the same object it was
        // given.
        IPushStatus.ConnectionCodeListener codes = new IPushStatus.ConnectionCodeListener() {
            @Override
            public void onPushReConnection(int flag) {
                // The one connection code fills both arguments.
                listener.onConnection(flag, flag);
            }
        };
        connectionListeners.put(listener, codes);
        manager.addConnectionCodeListener(codes);
    }

    @Override
    public synchronized void removeConnectionListener(ConnectionListener listener) {
        IPushStatus.ConnectionCodeListener codes = connectionListeners.remove(listener);
        if (codes != null) {
            manager.removeConnectionCodeListener(codes);
        }
    }

    @Override
    public synchronized void removeAllConnectionListeners() {
        // Copied first, because removeConnectionListener changes the map being walked.
        for (ConnectionListener listener : connectionListeners.keySet().toArray(new ConnectionListener[0])) {
            removeConnectionListener(listener);
        }
    }
}
