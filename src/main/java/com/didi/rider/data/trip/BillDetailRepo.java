/*
 * Loads a bill detail for a delivery into the repo's observable Resource value. When
 * NetConfig.verboseLog is set, it builds an entity from fixed strings on a worker thread after a
 * one-second delay; otherwise it asks TripRpcService. Both paths publish loading first and then a
 * success or an error. A successful entity always has extraText set to the deliveryId. The static
 * mockFailures counter makes the first generated load in the process fail, so the error path is
 * exercised once before generated successes follow.
 */
package com.didi.rider.data.trip;

import android.text.TextUtils;
import android.util.Log;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.entity.tripoverview.BillDetailEntity;

import java.util.ArrayList;

public class BillDetailRepo extends Repo<Resource<BillDetailEntity>> {

    /**
     * Service proxy created once per repo instance; both bill-detail endpoints below go through
     * it.
     */
    private final TripRpcService api = RpcServiceFactory.createService(TripRpcService.class);

    public BillDetailRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns this at once so callers can chain; the actual result arrives later through setValue,
     * never through the return value.
     */
    public BillDetailRepo loadBillDetail(final String deliveryId, final String tripId) {

        // verboseLog switches the whole load to generated data, and no RPC is made in that branch.
        if (NetConfig.verboseLog) {
            // Mocking handling
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    // In this branch loading is published from the worker thread, so it may appear
                    // only after loadBillDetail has already returned.
                    setValue(Resource.loading());

                    try {
                        // Mock delay
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the trace; the result is still built and
                        // published, just sooner.
                        e.printStackTrace();
                    }

                    // mockFailures is static and shared by every BillDetailRepo. For example, the
                    // first load sees 1, decrements it to 0 and publishes error 100 "testfail",
                    // and every later load takes the success branch.
                    if (mockFailures > 0) {
                        mockFailures --;
                        setValue(Resource.error(100, "testfail"));
                    } else {
                        BillDetailEntity billDetailEntity = buildMockBillDetail();
                        // The same deliveryId copy happens on the RPC path, so consumers find
                        // extraText filled either way.
                        billDetailEntity.extraText = deliveryId;
                        setValue(Resource.success(billDetailEntity));
                    }
                }
            }).start();
        } else {
            // Here loading is published synchronously, before the request is issued.
            setValue(Resource.loading());
            final RiderRpcCallback<BillDetailEntity> callback =
                    new RiderRpcCallback<BillDetailEntity>() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }

                        @Override
                        public void onRpcSuccess(BillDetailEntity billDetailEntity,
                                                 long serverTime) {
                            // A null body on success is reported as an error with the string
                            // type_size_zero, so observers never get a success carrying no entity.
                            if (billDetailEntity == null) {
                                setValue(Resource.error("type_size_zero"));
                                return;
                            }
                            billDetailEntity.extraText = deliveryId;
                            setValue(Resource.success(billDetailEntity));
                        }

                        @Override
                        public void onRpcFailure(SFRpcException ex) {
                            Log.e("BillDetailRepo", "onRpcFailure() called with: ex = ["
                                    + ex.getMessage()
                                    + "]");
                            // The published message is the exception's getMessage(), which Java
                            // allows to be null.
                            setValue(Resource.error(ex.getMessage()));
                        }
                    };

            // TextUtils.isEmpty treats null and "" alike, so both use the delivery-only endpoint;
            // any other tripId selects the trip-scoped endpoint.
            if (TextUtils.isEmpty(tripId)) {
                api.getBillDetail(deliveryId, callback);
            } else {
                api.getBillDetailByTrip(deliveryId, tripId, callback);
            }
        }

        return this;
    }

    /**
     * Builds five meals whose names grow by one repetition of the base text each round. The second
     * constructor argument cycles through i % 3 + 1, so i = 0..4 gives 1, 2, 3, 1, 2.
     */
    private BillDetailEntity buildMockBillDetail() {
        ArrayList<BillDetailEntity.Meal> meals = new ArrayList<>();
        String name = "餐品名称";
        for (int i = 0; i < 5; ++i) {
            BillDetailEntity.Meal meal = new BillDetailEntity.Meal(name, i % 3 + 1);
            name += "餐品名称";
            meals.add(meal);
        }

        BillDetailEntity.TakeInfo takeInfo = new BillDetailEntity.TakeInfo("5",
                "shopName 商铺名称商铺名称商铺名称商铺名称商铺名称商铺名称",
                "shopAddress 商铺地址商铺地址商铺地址商铺地址商铺地址商铺地址", "114");

        BillDetailEntity.SendInfo sendInfo = new BillDetailEntity.SendInfo(
                "customerName用户昵称用户昵称用户昵称", "114",
                "customerPoiName用户poi地址名用户poi地址名用户poi地址名",
                "CustomerAddress用户地址用户地址用户地址用户地址用户地址用户地址",
                "customerPoiAddress 用户poi地址 用户poi地址用户poi地址用户poi地址用户poi地址");

        // currentTimeMillis is non-negative, so % 2 yields only 0 or 1, and repeated loads land on
        // both hideCustomerAddress values.
        sendInfo.hideCustomerAddress = (int)(System.currentTimeMillis() % 2L);

        return new BillDetailEntity(takeInfo, sendInfo, meals, "customerRemark用户备注用户备注用户备注用户备注用户备注用户备注用户备注");
    }

    /**
     * Number of generated loads still to fail; it starts at 1 and nothing here raises it again.
     */
    private static int mockFailures = 1;
}
