package com.didi.app.nova.foundation.net;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * Holds the one RPC factory of the app: services are created on it, so they share one client and
 * its interceptors; resetting drops the factory, and the next service gets a new client.
 */
public final class RpcFactoryHolder {
    private static RpcServiceFactory factory;

    private RpcFactoryHolder() {
    }

    /** A service of the given interface whose paths are joined to baseUrl. */
    public static synchronized <T extends RpcService> T newRpcService(Class<T> clazz, String baseUrl) {
        if (factory == null) {
            factory = new RpcServiceFactory(null);
        }
        return factory.newRpcService(clazz, baseUrl);
    }

    /** Drops the shared client. */
    public static synchronized void resetClient() {
        factory = null;
    }
}
