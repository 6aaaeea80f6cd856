/*
 * Declares the splash screen endpoint, which shares the ad prefix with AdBannerService and sends
 * no parameter of its own, so the body holds only the fields ParamsSerializer adds. The reply is
 * parsed into a RiderResponse holding a SplashEntity, with three retries and the same timeouts as
 * the banner call.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.SplashEntity;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

@Path("ad")
public interface SplashService extends RpcService {
    @Timeout(connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000)
    @Path("/screen")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(com.didi.rider.net.codec.GsonResponseDeserializer.class)
    void getSplashScreen(@TargetThread(ThreadType.MAIN) RiderRpcCallback<SplashEntity> callback);
}
