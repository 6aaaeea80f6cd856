/*
 * Declares the rider's trip history endpoints under trip/mine: a paged list and a per-trip detail.
 * Every call posts a ParamsSerializer form body, retries three times, parses with
 * GsonResponseDeserializer and asks for its callback on the WORKER thread type.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.triplist.DeliveryGroupEntity;
import com.didi.rider.net.entity.triplist.FeeDetailEntity;
import com.didi.rider.net.entity.triplist.TripPageEntity;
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

@Path("trip/mine")
public interface TripListService extends RpcService {
    @Path("/list")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc listTrips(@Param("page") int page, @TargetThread(ThreadType.WORKER) RiderRpcCallback<TripPageEntity> callback);

    @Path("/detail")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc getTripDetail(@Param("tripId") String tripId, @TargetThread(ThreadType.WORKER) RiderRpcCallback<DeliveryGroupEntity> callback);

    @Path("/detail")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc getTripInfo(@Param("tripId") String tripId, @TargetThread(ThreadType.WORKER) RiderRpcCallback<FeeDetailEntity> callback);
}
