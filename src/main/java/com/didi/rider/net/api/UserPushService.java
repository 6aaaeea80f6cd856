/*
 * Declares one endpoint that posts to addPush under /rider/user with no parameters of its own, so
 * the body carries only ParamsSerializer's common fields. It retries five times, returns an Rpc
 * handle and types its callback with the raw RiderResponse, naming no data type.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

@Path("/rider/user")
public interface UserPushService extends RpcService {
    @Path("/addPush")
    @Post
    @Retry(5)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc addPush(@TargetThread(ThreadType.MAIN) Callback<RiderResponse> callback);
}
