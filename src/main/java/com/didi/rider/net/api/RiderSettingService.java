/*
 * Declares the rider settings endpoints under the rider prefix: one reads the user's settings, and
 * three each push one string field (cfg, type, areaId) as an update. All four post
 * ParamsSerializer form bodies, parse with GsonResponseDeserializer, retry three times and return
 * an Rpc handle. Unlike the MAIN-thread services in this package, every callback here asks for the
 * WORKER thread type.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.config.UserSettingsEntity;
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

@Path("rider")
public interface RiderSettingService extends RpcService {
    @Path("/user/settings")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc getUserSettings(@TargetThread(ThreadType.WORKER) RiderRpcCallback<UserSettingsEntity> callback);

    @Path("/cabinet/update")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc updateCabinet(@Param("cfg") String cfg, @TargetThread(ThreadType.WORKER) RiderRpcCallback<Object> callback);

    @Path("/vehicle/update")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc updateVehicle(@Param("type") String type, @TargetThread(ThreadType.WORKER) RiderRpcCallback<Object> callback);

    @Path("/area/update")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc updateArea(@Param("areaId") String areaId, @TargetThread(ThreadType.WORKER) RiderRpcCallback<Object> callback);
}
