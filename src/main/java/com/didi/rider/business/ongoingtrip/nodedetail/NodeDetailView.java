/*
 * Recycler view page for a station's order list, with pull-to-refresh, load-more, the page title
 * and the top margin all turned off. It registers a header binder and a delivery binder whose
 * phone callbacks go to the presenter. A click on a delivery row opens the bill detail page for
 * that delivery. The delivery binder alone gets a divider in rider_color_e5, and item decorations
 * are enabled on the recycler view.
 */
package com.didi.rider.business.ongoingtrip.nodedetail;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.support.view.recyclerview.decorator.DividerItemDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.business.ongoingtrip.billdetail.DeliverDetailPage;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;

/**
 * 骑手端站点列表页：展示站点及其订单，可直接拨打电话
 */
public class NodeDetailView extends RiderBaseRecyclerView<NodeDetailPresenter> {
  private Logger2 logger = Loggers.getLogger(NodeDetailView.class.getName());

  @Override
  public void onCreate() {
    super.onCreate();
    setupRecyclerView();
  }

  private void setupRecyclerView() {
    generateSodaRecyclerView().setPullToRefreshEnable(false);
    generateSodaRecyclerView().setFootLoadMoreEnable(false);
    mPageTitleTextView.setVisibility(View.GONE);
    setRecyclerViewTopMargion(0);
  }

  @Override
  protected void initItemBinders() {
    // Header row clicks are only logged; its only action is the phone button.
    registerBinder(new NodeDetailHeaderBinder() {
      @Override
      public void onListItemClicked(NodeDetailEntity stationEntity) {
        logger.info("onListItemClicked() called with: stationEntity = [" + stationEntity + "]");
      }

      @Override
      public void onShopPhoneCall(String phone, String sessionData, int sessionDataValid, String orderId) {
        getPresenter().callShopPhone2(phone, sessionData, sessionDataValid, orderId);
      }

      @Override
      public void onCustomerPhoneCall(String phone, String sessionData, int sessionDataValid,
                                      String orderId) {
        getPresenter().callCustomerPhone2(phone, sessionData, sessionDataValid, orderId);
      }
    });
    DeliveryBinder deliveryBinder = new DeliveryBinder() {

      @Override
      public void onListItemClicked(DeliveryEntity deliveryEntity) {
        logger.info("onListItemClicked() called with: deliveryEntity = [" + deliveryEntity + "]");
        // Traces by arrival state, then opens the bill detail page with this delivery's id.
        if (deliveryEntity.isArrived()) {
          TraceUtil.traceArrivedDeliveryClick();
        } else {
          TraceUtil.traceUnarrivedDeliveryClick();
        }
        DeliverDetailPage.openBillDetail(deliveryEntity.deliveryId);
      }

      @Override
      public void onShopPhoneCall(String phone, String sessionData, int sessionDataValid,
                                  String orderId) {
        // This routes the shop call through the presenter's shop call, as the header does.
        getPresenter().callShopPhone2(phone, sessionData, sessionDataValid, orderId);
      }

      @Override
      public void onCustomerPhoneCall(String phone, String sessionData, int sessionDataValid,
                                      String orderId) {
        getPresenter().callCustomerPhone2(phone, sessionData, sessionDataValid, orderId);
      }
    };
    // The divider is attached to the delivery binder only, so the header row gets none.
    deliveryBinder.addDecorator(new DividerItemDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
    registerBinder(deliveryBinder);
  }

  @Override
  public void setupSodaRecyclerView(SodaRecyclerView recyclerView) {
    super.setupSodaRecyclerView(recyclerView);
    // Enables item decorations for the list, such as the divider registered on delivery rows.
    recyclerView.setItemDecorationEnable(true);
  }
}
