/*
 * Declares the trip and delivery calls under the class-level "trip" value, in two styles. The
 * first four methods return a RiderResponse directly and take no callback. The rest return an Rpc
 * handle and hand their entity to a RiderRpcCallback marked ThreadType.MAIN. Every method here
 * uses ParamsSerializer and k values of 3000L, 5000L, 5000L, whose first value is lower than the
 * 5000L in IdentityRpcService and FileUploadRpcService, and none carries an h annotation, unlike
 * those two services.
 */
package com.didi.rider.net.api;

import com.didi.app.nova.foundation.net.BaseURLInterceptor;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.PreCheckPhotoEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.WorkStatusEntity;
import com.didi.rider.net.entity.tripoverview.BillDetailEntity;
import com.didi.rider.net.entity.tripoverview.OnGoingNodeListEntity;
import com.didi.rider.net.entity.tripoverview.PackageListEntity;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

@com.didichuxing.foundation.rpc.annotation.e(a = "trip")
public interface TripRpcService extends RpcService {

    /**
     * The four methods returning RiderResponse carry BaseURLInterceptor where the callback-based
     * methods carry GsonResponseDeserializer. Keep that pairing when moving a method between the
     * two styles.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = BaseURLInterceptor.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/list")
    RiderResponse<TripEntity> listTrips();

    /**
     * Despite the get prefix it sends an int under "status" to "/control/status" and returns a
     * WorkStatusEntity inside RiderResponse; because status is a primitive, every caller must pass
     * some value even when it only wants to read.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = BaseURLInterceptor.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/control/status")
    RiderResponse<WorkStatusEntity> getWorkStatus(@com.didichuxing.foundation.rpc.annotation.a(a = "status") int status);

    /**
     * Names the delivery by both tripId and deliveryId, and sends status and advance as primitive
     * ints, so every request carries both numbers and neither can be left out.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = BaseURLInterceptor.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/status")
    RiderResponse<Object> updateDeliveryStatus(@com.didichuxing.foundation.rpc.annotation.a(a = "tripId") String tripId,
                                           @com.didichuxing.foundation.rpc.annotation.a(a = "deliveryId") String deliveryId,
                                           @com.didichuxing.foundation.rpc.annotation.a(a = "status") int status,
                                           @com.didichuxing.foundation.rpc.annotation.a(a = "advance") int advance);

    /**
     * The data argument is a plain String beside tripId and resourceKey; this declaration does not
     * fix its format, so the caller builds it.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = BaseURLInterceptor.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/mealDelay")
    RiderResponse<Object> delayMeal(@com.didichuxing.foundation.rpc.annotation.a(a = "tripId") String tripId,
                                @com.didichuxing.foundation.rpc.annotation.a(a = "data") String data,
                                @com.didichuxing.foundation.rpc.annotation.a(a = "resourceKey") String resourceKey);

    /**
     * First of the callback-style methods: from here to the end each returns Rpc and delivers its
     * entity through the callback rather than the return value; the callback here is typed Object,
     * so no entity class describes the reply.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/control/agreeBuy")
    Rpc agreeBuy(@com.didichuxing.foundation.rpc.annotation.a(a = "flag") int flag,
                 @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<Object> callback);

    /**
     * Reuses the type and data pair, with data again a String whose format the caller supplies,
     * and yields a PreCheckPhotoEntity.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/problemCheck")
    Rpc checkProblem(@com.didichuxing.foundation.rpc.annotation.a(a = "type") int type,
                     @com.didichuxing.foundation.rpc.annotation.a(a = "data") String data,
                     @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<PreCheckPhotoEntity> callback);

    /**
     * Sends no request values besides the callback and yields an OnGoingNodeListEntity from
     * "/delivery/fullList".
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/fullList")
    Rpc getOngoingNodeList(@com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<OnGoingNodeListEntity> callback);

    /**
     * This and getBillDetailByTrip target the same "/delivery/info" path with identical
     * annotations and both yield BillDetailEntity; they differ only in whether a "tripId"
     * accompanies "deliveryId", so edit both together or they drift apart.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/info")
    Rpc getBillDetail(@com.didichuxing.foundation.rpc.annotation.a(a = "deliveryId") String deliveryId,
                      @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<BillDetailEntity> callback);

    /**
     * Example: getBillDetailByTrip("d1", "t1", cb) sends deliveryId "d1" plus tripId "t1" to the
     * same path where getBillDetail("d1", cb) sends deliveryId "d1" alone.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/info")
    Rpc getBillDetailByTrip(@com.didichuxing.foundation.rpc.annotation.a(a = "deliveryId") String deliveryId,
                            @com.didichuxing.foundation.rpc.annotation.a(a = "tripId") String tripId,
                            @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<BillDetailEntity> callback);

    /**
     * Keys the request on "riderId" alone and yields a PackageListEntity; markPackageArrived below
     * sends the same "riderId" key plus a "packageId".
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/packageItems")
    Rpc getPackageList(@com.didichuxing.foundation.rpc.annotation.a(a = "riderId") String riderId,
                       @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<PackageListEntity> callback);

    /**
     * The callback is typed Object, so no entity class describes the reply; packageId comes before
     * riderId in the parameter list, the reverse of how getPackageList introduces riderId first.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 3000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/delivery/packageArrive")
    Rpc markPackageArrived(@com.didichuxing.foundation.rpc.annotation.a(a = "packageId") String packageId,
                           @com.didichuxing.foundation.rpc.annotation.a(a = "riderId") String riderId,
                           @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<Object> callback);

}
