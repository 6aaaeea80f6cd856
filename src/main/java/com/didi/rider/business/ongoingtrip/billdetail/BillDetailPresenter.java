/*
 * Loads one bill's detail from the repository, using the bill and trip ids in the scope bundle,
 * and renders it through BillDetailView. Repository updates arrive in dataCallback. It turns
 * LOADING into a posted loading indicator and pushes every other resource into a PublishProcessor.
 * A subscription made in onCreate receives these on the main thread and either shows a retry
 * button or binds the entity. Binding caches the shop and customer phone and session values for
 * the two call methods, which pass them to PhoneProtectionHelper; onDestroy disposes the
 * subscription.
 */
package com.didi.rider.business.ongoingtrip.billdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.item.detail.DetailBinder;
import com.didi.rider.business.triplist.item.detail.DetailItem;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.phoneprotection.PhoneProtectionHelper;
import com.didi.rider.data.trip.BillDetailRepo;
import com.didi.rider.net.entity.tripoverview.BillDetailEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.sdk.logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.util.List;

public class BillDetailPresenter extends RiderMvpPresenter<BillDetailView> {
  private Logger2 logger = Loggers.getLogger(BillDetailPresenter.class.getName());

  /**
   * Hand-off point between the repository callback and the main-thread subscription. A
   * PublishProcessor drops items sent before anything subscribes, so subscribeResource has to run
   * before the first request.
   */
  private PublishProcessor<Resource<BillDetailEntity>> resourceProcessor = null;
  private CompositeDisposable disposables;
  /**
   * Used to post loading show and hide to the main looper, so the view calls run on the main
   * thread whichever thread delivers the repository callback.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  private String billId;
  private String tripId;
  private String shopSessionData;
  private String customerSessionData;
  private String orderId;

  /**
   * Filled by bindEntity from the latest SUCCESS or CHANGE entity and read by callShopPhone and
   * callCustomerPhone; until a bill is bound they keep their defaults, null strings and zero
   * statuses.
   */
  private String shopPhone;
  private String customerPhone;
  private int shopSessionStatus;
  private int customerSessionStatus;


  public BillDetailPresenter() {
    resourceProcessor = PublishProcessor.create();
    disposables = new CompositeDisposable();
  }

  /**
   * Returns true only for LOADING, after posting the loading indicator, so the callback stops
   * there. Any other status posts a hide first, so ERROR, SUCCESS and CHANGE all clear the spinner
   * before being forwarded.
   */
  private boolean handleLoadingStatus(Resource.Status status) {
    if (status == Resource.Status.LOADING) {
      showLoadingOnUiThread2();
      return true;
    } else {
      this.hideLoadingOnUiThread2();
      return false;
    }
  }

  private void postResource(Resource<BillDetailEntity> resource) {
    resourceProcessor.onNext(resource);
  }


  private void hideLoadingOnUiThread2() {
    logger.info("hideLoadingOnUiThread() called");
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        hideLoading();
      }
    });
  }

  private void showLoadingOnUiThread2() {
    logger.info("showLoadingOnUiThread() called");
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        showLoading();
      }
    });
  }

  /**
   * 隐藏loading，处理资源无论加载成功、失败，都需要hide Loading
   */
  protected void hideLoading() {
    getLogicView().dismissLoading();
  }

  /**
   * 展示loading，主动获取资源时会被触发
   */
  protected void showLoading() {
    getLogicView().showLoading();
    getLogicView().hideEmpty();
  }

  protected RepoCallback<Resource<BillDetailEntity>> getDataCallback() {
    return dataCallback;
  }

  /**
   * Entry point for repository updates; every status except LOADING is pushed to
   * resourceProcessor, to be handled on the main thread by acceptData2.
   */
  private RepoCallback<Resource<BillDetailEntity>> dataCallback = new RepoCallback<Resource<BillDetailEntity>>() {
    @Override
    public void call(Resource<BillDetailEntity> resource, Subscription source) {
      if (handleLoadingStatus(resource.status)) {
        return;
      }
      postResource(resource);
    }
  };

  @Override
  protected void onCreate() {
    super.onCreate();
    subscribeResource();

    // The ids under "billId_key" and "tripId_key" are read once here; if absent they are null and
    // passed to the repository as they are, including on every retry.
    Bundle bundle = getScopeContext().getBundle();
    billId = bundle.getString("billId_key");
    tripId = bundle.getString("tripId_key");

    logger.info("onCreate() called mBillId:" + billId + " mTripId:" + tripId);
    // Runs after subscribeResource, so the first forwarded result already has a subscriber.
    requestBillDetail();
  }

  /**
   * Also called by the retry listener, which calls observe again with the same ids and the same
   * dataCallback.
   */
  private void requestBillDetail() {
    RepoFactory.getRepo(BillDetailRepo.class)
        .loadBillDetail(billId, tripId)
        .observe(getScopeContext(), getDataCallback());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (disposables != null) {
      disposables.dispose();
    }
  }

  private void subscribeResource() {
    disposables.add(resourceProcessor.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Consumer<Resource<BillDetailEntity>>() {

          @Override
          public void accept(Resource<BillDetailEntity> response) throws Exception {
            acceptData2(response);
          }
        }));
  }

  /**
   * ERROR switches to the retry button. SUCCESS and CHANGE bind and show the data the same way,
   * with SUCCESS also logging it.
   */
  private void acceptData2(Resource<BillDetailEntity> resource) {
    if (resource.status == Resource.Status.ERROR) {
      logger.info("acceptData() called with: resource = [" + resource.message + "]");
      bindRepeatClickListener(resource.message);
    } else if (resource.status == Resource.Status.SUCCESS) {
      logger.info("acceptData() called with: resource = [" + resource.data + "]");
      bindEntity(resource.data);
      getLogicView().showBillDetail(resource.data);
    } else if (resource.status == Resource.Status.CHANGE) {
      bindEntity(resource.data);
      getLogicView().showBillDetail(resource.data);
    } else if (resource.status == Resource.Status.LOADING) {
      logger.info("acceptData() called with: loading");
      showLoadingOnUiThread2();
    }
  }

  /**
   * A null entity leaves the cached phones, session values and fee rows from an earlier bind
   * untouched.
   */
  private void bindEntity(BillDetailEntity billDetailEntity) {
    if (billDetailEntity == null) {
      return;
    }

    // extraText serves as the order id for click tracing and phone protection.
    orderId = billDetailEntity.extraText;

    // Customer values come from the send info and shop values from the take info.
    customerPhone = billDetailEntity.getSendInfo().getCustomerPhone();
    customerSessionData = billDetailEntity.getSendInfo().riderCustomerSessionData;
    customerSessionStatus = billDetailEntity.getSendInfo().riderCustomerSessionStatus;

    shopPhone = billDetailEntity.getTakeInfo().getShopPhone();
    shopSessionData = billDetailEntity.getTakeInfo().riderShopSessionData;
    shopSessionStatus = billDetailEntity.getTakeInfo().riderShopSessionStatus;

    renderFees(billDetailEntity.getFeeList());
  }

  /**
   * Rebuilds the income rows from scratch, clearing the container first so a CHANGE update does
   * not append a second copy. A null or empty list hides the title and leaves no rows. A negative
   * fee, say -2.5, passes true as the first argument of DetailItem.create.
   */
  private void renderFees(List<BillDetailEntity.Fee> feeList) {
    TextView mIncomeTitle = getLogicView().mIncomeTitle;
    LinearLayout mIncomeItemContainer = getLogicView().mIncomeItemContainer;
    mIncomeItemContainer.removeAllViews();

    if (feeList == null || feeList.isEmpty()) {
      mIncomeTitle.setVisibility(View.GONE);
    } else {
      mIncomeTitle.setVisibility(View.VISIBLE);

      for (BillDetailEntity.Fee fee : feeList) {
        DetailItem detailItem = DetailItem.create(fee.fee < 0.0f, fee.name,
                fee.fee, fee.desc, fee.content, fee.isRed());
        DetailBinder binder = new DetailBinder();


        // The row is inflated against the container for its layout params and then added
        // explicitly, before its data is bound.
        ItemHolder viewHolder = binder.createView(LayoutInflater.from(this.getContext()), mIncomeItemContainer);

        View view = viewHolder.itemView;

        mIncomeItemContainer.addView(view);
        binder.bindDetail(viewHolder, detailItem);
      }
    }
  }


  /**
   * Runs on the main thread via the subscription, so the view calls are made directly here.
   */
  private void bindRepeatClickListener(String errorMessage) {
    getLogicView().dismissLoading();
    getLogicView().showRetry(repeatClickListener);
  }

  /**
   * Retry reissues requestBillDetail with the ids read in onCreate.
   */
  private AvoidRepeatClickListener repeatClickListener = new AvoidRepeatClickListener() {
    @Override
    public void onAvoidRepeatedClick(View v) {
      requestBillDetail();
    }
  };

  /**
   * The trace uses 1 for the shop and 2 for the customer. The boolean passed to
   * PhoneProtectionHelper is false here and true for the customer, alongside the values cached by
   * bindEntity.
   */
  public void callShopPhone() {
    TraceUtil.trackOrderDetailPhoneClick(1, orderId);
    PhoneProtectionHelper.getInstance().handleProtectionResult(getScopeContext(), shopPhone, false,
        shopSessionData, shopSessionStatus, orderId);
  }

  public void callCustomerPhone() {
    TraceUtil.trackOrderDetailPhoneClick(2, orderId);
    PhoneProtectionHelper.getInstance().handleProtectionResult(getScopeContext(), customerPhone, true,
        customerSessionData, customerSessionStatus, orderId);
  }
}
