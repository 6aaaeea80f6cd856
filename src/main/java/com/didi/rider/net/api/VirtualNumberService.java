/*
 * Declares one endpoint that sends a delivery id, a role and two tokens to
 * trip/virtualnumber/preCall and reads a PhoneBindEntity back. With no interface-level path, the
 * method carries the full path. It uses the same timeouts, three retries, ParamsSerializer form
 * body and GsonResponseDeserializer parsing as the other calls, and returns an Rpc handle.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.phoneprotection.PhoneBindEntity;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

public interface VirtualNumberService extends RpcService {
    @Timeout(connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000)
    @Path("trip/virtualnumber/preCall")
    @Post
    @Retry(3)
    @Deserialization(GsonResponseDeserializer.class)
    @Serialization(ParamsSerializer.class)
    Rpc preCall(@Param("deliveryID") String deliveryId, @Param("role") String role, @Param("token") String token, @Param("virtualToken") String virtualToken, @TargetThread(ThreadType.MAIN) RiderRpcCallback<PhoneBindEntity> callback);
}
