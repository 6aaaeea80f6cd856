/*
 * Creates RPC services through RpcFactoryHolder, using the base URL that NetConfig holds at the
 * moment of each call, and passes client resets through to the holder.
 */
package com.didi.rider.net;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * RPC服务的工厂类
 */
public class RpcServiceFactory {

    public static <T extends RpcService> T createService(Class<T> clazz) {
        return com.didi.app.nova.foundation.net.RpcFactoryHolder.newRpcService(clazz, NetConfig.getBaseUrl());
    }

    public static void resetClient() {
        com.didi.app.nova.foundation.net.RpcFactoryHolder.resetClient();
    }
}
