/*
 * Loads the rider's ongoing route, as finished and to-do node lists, into the repo's Resource
 * value. With NetConfig.verboseLog set, it builds six finished and six to-do nodes from TripRepo's
 * current station on a worker thread after 800 ms, and the first such load in the process fails.
 * Otherwise it calls getOngoingNodeList. Before any success is published, assignNodeIndexes
 * numbers each list from zero, sets arrival and departure flags, copies node status into each
 * delivery and calls setSequence with the list's deliveryType.
 */
package com.didi.rider.data.trip;

import android.util.Log;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didi.rider.net.entity.tripoverview.OnGoingNodeListEntity;

import java.util.ArrayList;
import java.util.Random;

public class OnGoingTripRepo extends Repo<Resource<OnGoingNodeListEntity>> {

    /**
     * Static, so the one forced failure is shared by every instance and is not restored.
     */
    private static int mockFailures = 1;

    TripRpcService api = RpcServiceFactory.createService(TripRpcService.class);

    public OnGoingTripRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns this immediately; results arrive through setValue.
     */
    public OnGoingTripRepo loadOnGoingNodes() {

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
                    setValue(Resource.loading());

                    try {
                        // Mock delay
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Trace: the first generated load sees 1, decrements it to 0 and publishes
                    // error 100 "testFail"; later loads build nodes.
                    if (mockFailures > 0) {
                        mockFailures --;
                        setValue(Resource.error(100, "testFail"));
                    } else {
                        OnGoingNodeListEntity nodeListEntity = buildMockOnGoingNodes();
                        setValue(Resource.success(nodeListEntity));
                    }
                }
            }).start();

        } else {
            // Loading is set synchronously before the request, whereas the generated branch sets
            // it on its own thread.
            setValue(Resource.loading());

            api.getOngoingNodeList(new RiderRpcCallback<OnGoingNodeListEntity>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onRpcSuccess(OnGoingNodeListEntity nodeListEntity, long serverTime) {
                    // A null body becomes an error with the string type_size_zero, so
                    // assignNodeIndexes never receives null.
                    if (nodeListEntity == null) {
                        setValue(Resource.error("type_size_zero"));
                        return;
                    }
                    // Indexes and flags are filled in place before publishing, so the published
                    // entity already carries them.
                    assignNodeIndexes(nodeListEntity);
                    setValue(Resource.success(nodeListEntity));
                }

                @Override
                public void onRpcFailure(SFRpcException ex) {
                    Log.e("OnGoingTripRepo", "onRpcFailure() called with: ex = ["
                            + ex.getMessage()
                            + "]");
                    setValue(Resource.error(ex.getMessage()));
                }
            });
        }

        return this;
    }

    /**
     * Both lists are numbered independently from 0. For example, three finished and two to-do
     * nodes give finished indexes 0, 1, 2 and to-do indexes 0, 1. Each delivery takes its node's
     * status.
     */
    private void assignNodeIndexes(OnGoingNodeListEntity nodeListEntity) {
        int orderIndex = 0;
        for (NodeDetailEntity finishNode : nodeListEntity.finishNodeList) {
            // Every finished node counts as arrived.
            finishNode.isArrived = true;
            finishNode.orderIndex = orderIndex++;

            for (DeliveryEntity delivery : finishNode.deliveryList) {
                delivery.status = finishNode.status;
            }

            finishNode.setSequence(nodeListEntity.deliveryType);
        }

        orderIndex = 0;
        for (NodeDetailEntity todoNode : nodeListEntity.todoNodeList) {
            todoNode.orderIndex = orderIndex++;
            todoNode.isArrived = false;
            // Only the to-do node at index 0 gets isDeparted set; the others keep their incoming
            // value, because nothing here clears it.
            if (todoNode.orderIndex == 0) {
                todoNode.isDeparted = true;
            }

            for (DeliveryEntity delivery : todoNode.deliveryList) {
                delivery.status = todoNode.status;
            }

            todoNode.setSequence(nodeListEntity.deliveryType);
        }
    }

    /**
     * Each of the six rounds converts the current station twice, one copy per list, so both lists
     * end with six nodes whose names carry suffixes 0 to 5.
     */
    private OnGoingNodeListEntity buildMockOnGoingNodes() {
        Random random = new Random();
        OnGoingNodeListEntity nodes = new OnGoingNodeListEntity();
        nodes.finishNodeList = new ArrayList<>();
        nodes.todoNodeList = new ArrayList<>();
        for (int i = 0; i < 6; ++i) {
            NodeDetailEntity detail = toNodeDetail(
                    TripRepo.getInstance().getCurrentStation());
            // random.nextInt() % 2 is 0, 1 or -1 for negative ints; only 0 maps to type 1, so both
            // 1 and -1 give type 0.
            detail.type = random.nextInt() % 2 == 0 ? 1 : 0;
            detail.isArrived = true;
            detail.name += i;
            nodes.finishNodeList.add(detail);

            NodeDetailEntity detail2 = toNodeDetail(
                    TripRepo.getInstance().getCurrentStation());
            detail2.type = random.nextInt() % 2 == 0 ? 1 : 0;
            detail2.isArrived = false;
            // Type 1 picks status 120 or 130 and type 0 picks 140 or 150, each chosen by the same
            // parity test.
            detail2.status = detail2.type == 1
                    ? (random.nextInt() % 2 == 0 ? 120 : 130)
                    : (random.nextInt() % 2 == 0 ? 140 : 150);
            detail2.eta = new NodeDetailEntity.NodeDetailEta().set("1.2km", "10分钟");
            detail2.name += i;
            nodes.todoNodeList.add(detail2);
        }
        nodes.todoDist = 1.1f;
        // finishTime is set 36000 ms, which is 36 seconds, past the current time.
        nodes.finishTime = System.currentTimeMillis() + 36000;

        // Runs the same indexing as the network path, so generated data has the same shape as
        // fetched data.
        assignNodeIndexes(nodes);

        return nodes;
    }

    /**
     * Copies a StationEntity into a NodeDetailEntity and appends fixed extra text. The loop reads
     * station.deliveryList, so that list must be non-null.
     */
    NodeDetailEntity toNodeDetail(StationEntity station) {
        NodeDetailEntity node = new NodeDetailEntity();
        node.name = station.addressName + " addressName 地址名地址名地址名地址名地址名";
        node.address = station.addressDesc + " addressDesc 地址详情地址详情地址详情" +
                "地址详情地址详情地址详情地址详情地址详情地址详情";
        node.phones = new ArrayList<>();
        node.phones.add("114");
        node.waitTime = station.waitTime;
        node.status = station.status;
        node.arrivalTime = station.arrivalTime;
        node.lat = station.lat;
        node.lng = station.lng;
        // Here the test is == 1, so only positive odd ints give 1; buildMockOnGoingNodes
        // overwrites type afterwards anyway.
        node.type = new Random().nextInt() % 2 == 1 ? 1 : 0;
        node.deliveryList = new ArrayList<>();
        for (DeliveryEntity delivery : station.deliveryList) {
            // Each delivery is rebuilt with the station's status rather than its own, plus fixed
            // customer and shop fields.
            DeliveryEntity detail = new DeliveryEntity(
                    delivery.deliveryId,
                    delivery.deliveryNumber,
                    station.status,
                    "customerName用户名1234",
                    "114",
                    "customerAddress用户地址用户地址用户地址",
                    delivery.customerRemark + "customerRemark 用户备注用户备注用户备注用户备注用户备注用户备注",
                    "shopName 商户名商户名商户名商户名商户名",
                    "114");
            node.deliveryList.add(detail);
        }
        return node;
    }
}
