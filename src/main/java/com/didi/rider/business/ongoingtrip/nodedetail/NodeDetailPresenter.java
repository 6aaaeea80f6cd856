/*
 * Shows one station's header and deliveries from a NodeDetailEntity passed in the page bundle.
 * initDataManagers reads the entity from the nested bundle stored under
 * StationDeliverListPage.KEY. onCreate hands it to NodeDetailRepo and observes the result. Each
 * SUCCESS or CHANGE rebuilds two child list managers, one for the header and one for the
 * deliveries, while ERROR shows the no-data view with its message. The call methods forward phone
 * clicks from the view's binders to PhoneProtectionHelper.
 */
package com.didi.rider.business.ongoingtrip.nodedetail;

import android.os.Bundle;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.phoneprotection.PhoneProtectionHelper;
import com.didi.rider.data.trip.NodeDetailRepo;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;

public class NodeDetailPresenter extends ResourcePresenter<NodeDetailView, com.didi.app.nova.skeleton.repo.Resource<NodeDetailEntity>> {
    /**
     * Assigned only in initDataManagers and read in onCreate and subscribeResources.
     */
    private NodeDetailEntity nodeDetailEntity;
    private Logger2 logger2 = Loggers.getLogger(NodeDetailPresenter.class.getName());

    @Override
    public void onCreate() {
        super.onCreate();
        subscribeResources();
        // Chooses the list-show trace by whether the node is a pickup or a delivery.
        if (nodeDetailEntity.isPickup()) {
            TraceUtil.trackPickListShow();
        } else {
            TraceUtil.trackGiveListShow();
        }
    }

    /**
     * The entity goes to the repository and comes back as a resource through getResourceCallback,
     * which ends in onResourceReceived.
     */
    private void subscribeResources() {
        RepoFactory.getRepo(NodeDetailRepo.class)
                .postNodeDetail(nodeDetailEntity)
                .observe(getScopeContext(), getResourceCallback());
    }

    @Override
    protected void onResourceReceived(Resource<NodeDetailEntity> resource) {
        // LOADING, and any status besides the three handled, causes no change here.
        if (resource.status == Resource.Status.ERROR) {
            logger2.info("acceptData() called with: resource = [" + resource.message + "]");
            showNoData(resource.message);
        } else if (resource.status == Resource.Status.SUCCESS) {
            logger2.info("acceptData() called with: resource = [" + resource.data + "]");
            renderNodeDetail(resource.data);
        } else if (resource.status == Resource.Status.CHANGE) {
            logger2.info("acceptData() called with: resource = [" + resource.data + "]");
            renderNodeDetail(resource.data);
        }
    }

    /**
     * Clearing the managers first makes a CHANGE replace the list rather than append to it. Order
     * of addDataManagers sets display order, so the header row comes before the deliveries.
     */
    private void renderNodeDetail(NodeDetailEntity item) {
        getLogicView().showSodaRecyclerView();
        clearDataManagers();

        // Station
        ChildDataListManager<NodeDetailEntity> nodeDetailEntityDataList = createChildDataListManager(new ArrayList<NodeDetailEntity>());
        addDataManagers(nodeDetailEntityDataList);
        nodeDetailEntityDataList.add(item);

        // Station Delivery List
        ChildDataListManager<DeliveryEntity> deliveryEntityDataList = createChildDataListManager(new ArrayList<DeliveryEntity>());
        addDataManagers(deliveryEntityDataList);
        deliveryEntityDataList.addAll(item.deliveryList);

        // Page loading is hidden only once both lists are filled.
        getLogicView().hiderPageLoading();
    }

    private void showNoData(String errorMsg) {
        getLogicView().showNoDataView(errorMsg);
    }

    @Override
    public void initDataManagers() {
        // The entity sits in a bundle nested under KEY; if reading the parcelable throws, the
        // trace is printed and nodeDetailEntity stays null.
        Bundle bundle = getScopeContext().getBundle().getBundle(StationDeliverListPage.KEY);
        if (bundle != null) {
            try {
                nodeDetailEntity = bundle.getParcelable("NodeDetailEntity");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Forwards the values given by the binder unchanged, with false marking a shop call; the
     * customer variant passes true.
     */
    public void callShopPhone2(String shopPhone, String phoneSessionData, int sessionDataValid, String orderId) {
        logger2.info("callShopPhone() called with: phoneSessionData = [" + phoneSessionData + "], sessionDataValid = [" + sessionDataValid + "]");
        PhoneProtectionHelper.getInstance().handleProtectionResult(getScopeContext(), shopPhone, false, phoneSessionData, sessionDataValid, orderId);
    }

    public void callCustomerPhone2(String customerPhone, String phoneSessionData, int sessionDataValid, String orderId) {
        logger2.info("callCustomerPhone() called with: phoneSessionData = [" + phoneSessionData + "], sessionDataValid = [" + sessionDataValid + "]");
        PhoneProtectionHelper.getInstance().handleProtectionResult(getScopeContext(), customerPhone, true, phoneSessionData, sessionDataValid, orderId);
    }

}
