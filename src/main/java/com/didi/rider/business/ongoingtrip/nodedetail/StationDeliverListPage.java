/*
 * Routed page that hosts the station order list, pairing NodeDetailPresenter with NodeDetailView.
 * Callers open it with a NodeDetailEntity, or with a StationEntity converted into one. The entity
 * is stored as a parcelable in a nested bundle under KEY, and the presenter reads it back from
 * there.
 */
package com.didi.rider.business.ongoingtrip.nodedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

import java.util.ArrayList;

/**
 * 时序行程-站点订单列表
 */
@Route
public class StationDeliverListPage extends RiderBaseMvpScope {
    /**
     * Package-visible so NodeDetailPresenter can find the nested bundle under the same key.
     */
    static final String KEY = "StationDeliverListPage_bundle";

    public StationDeliverListPage() {
        Router.register("main/station_deliver_list", this);
    }


    /**
     * A null entity opens nothing; otherwise the entity travels as "NodeDetailEntity" inside the
     * bundle under KEY.
     */
    public static void openPage(NodeDetailEntity nodeDetailEntity) {
        if (nodeDetailEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("NodeDetailEntity", nodeDetailEntity);
        Router.request().path("/main/station_deliver_list").
                putBundle(KEY, bundle).open();
    }


    /**
     * A null station converts to null, so openPage returns without opening.
     */
    public static void openPageFromStation(StationEntity stationEntity) {
        NodeDetailEntity nodeDetailEntity = StationDeliverListPage.convertStation(stationEntity);
        StationDeliverListPage.openPage(nodeDetailEntity);
    }


    /**
     * Copies the station's display and location fields. phones gets at most one entry, the contact
     * phone when it is non-empty. isArrived is always false and orderIndex always -1, whatever the
     * station holds, and deliveryList is the station's same list object.
     */
    public static NodeDetailEntity convertStation(StationEntity stationEntity) {
        if (stationEntity == null) {
            return null;
        }
        NodeDetailEntity nodeDetailEntity = new NodeDetailEntity();
        nodeDetailEntity.setSequence(stationEntity.index);
        nodeDetailEntity.type = stationEntity.type;
        nodeDetailEntity.phones = new ArrayList<>();
        String phone = TripRepo.getContactPhone(stationEntity);
        if (!TextUtils.isEmpty(phone)) {
            nodeDetailEntity.phones.add(phone);
        }
        nodeDetailEntity.name = stationEntity.addressName;
        nodeDetailEntity.address = stationEntity.addressDesc;
        nodeDetailEntity.lat = stationEntity.lat;
        nodeDetailEntity.lng = stationEntity.lng;
        nodeDetailEntity.arrivalTime = stationEntity.arrivalTime;
        nodeDetailEntity.waitTime = stationEntity.waitTime;
        nodeDetailEntity.status = stationEntity.status;
        nodeDetailEntity.deliveryList = stationEntity.deliveryList;
        nodeDetailEntity.isArrived = false;
        nodeDetailEntity.orderIndex = -1;
        return nodeDetailEntity;
    }

    /**
     * Each scope gets a new presenter and view pair.
     */
    @Override
    protected com.didi.app.nova.skeleton.mvp.MvpPresenter createPresenter() {
        return new NodeDetailPresenter();
    }

    @Override
    protected com.didi.app.nova.skeleton.mvp.MvpView createView(View rootView) {
        return new NodeDetailView();
    }


}
