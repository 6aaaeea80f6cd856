/*
 * Declares one endpoint that posts an area id and a type to the banner path, under the interface's
 * ad prefix. ParamsSerializer turns the parameters into a form body and adds the common device and
 * user fields. GsonResponseDeserializer parses the reply as a RiderResponse whose data is a
 * BannerEntity.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.BannerEntity;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

@Path("ad")
public interface AdBannerService extends RpcService {
    @Timeout(connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000)
    @Post
    @Path("/banners/app")
    @Deserialization(GsonResponseDeserializer.class)
    @Serialization(ParamsSerializer.class)
    @Retry(3)
    void getBanners(@Param("areaId") String areaId, @Param("type") int type, @TargetThread(ThreadType.MAIN) RiderRpcCallback<BannerEntity> callback);
}
