/*
 * Drives the timeout report screen by keeping a map from delivery id to the chosen option type
 * code. onCreate seeds the map with -5 for every checked delivery and hands copies of the pending
 * and checked lists to the view. It then plays the timeout sound and logs a show event. Each later
 * selection from an item view overwrites that delivery's entry, updates the subtitle and
 * re-evaluates the report button. report sends the whole map through TripRepo and shows loading
 * until either callback dismisses it. tripRepo is only assigned in onCreate, so onCreate must run
 * before any selection or report.
 */
package com.didi.rider.component.delivertimeout;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeliverTimeoutPresenter extends Contract.Presenter {

    private TripRepo tripRepo;
    private Logger2 logger = Loggers.getLogger("DeliverTimeoutPresenter");
    /**
     * Keyed by deliveryId, so selecting again for the same delivery replaces its code rather than
     * adding an entry.
     */
    private Map<String, Integer> selectedOptions = new HashMap<>();

    DeliverTimeoutPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tripRepo = TripRepo.getInstance();
        // -5 is the type code of the delivered option
        for (DeliveryEntity entity : tripRepo.getCheckedDeliveries()) {
            selectedOptions.put(entity.deliveryId, -5);
        }
        // Fresh ArrayList copies are handed to the view rather than the lists the repo returns.
        List<DeliveryEntity> unCheckedDeliveryList = new ArrayList<>(tripRepo.getPendingDeliveries());
        List<DeliveryEntity> checkedDeliveryList = new ArrayList<>(tripRepo.getCheckedDeliveries());
        logger.info("onCreate unCheckedDeliveryList: " + unCheckedDeliveryList);
        logger.info("onCreate checkedDeliveryList: " + checkedDeliveryList);
        getLogicView().setUnCheckedDeliveryList(unCheckedDeliveryList);
        getLogicView().setCheckedDeliveryList(checkedDeliveryList);

        TripSoundManager.getInstance().playDeliverTimeout();
        // The show event counts only the pending deliveries.
        TraceUtil.trackDeliverTimeoutShow(unCheckedDeliveryList.size());
    }

    @Override
    void onDeliveredSelected(DeliveryEntity data) {
        selectedOptions.put(data.deliveryId, -5);
        // The subtitle reflects the most recent selection only, not the overall state of the map.
        getLogicView().setSubtitle(R.string.rider_deliver_timeout_subtitle_default);
        updateReportButton();

        TraceUtil.trackDeliverTimeoutTypeClick(-5);
    }

    @Override
    void onTimeoutSelected(DeliveryEntity data, int typeCode) {
        selectedOptions.put(data.deliveryId, typeCode);
        getLogicView().setSubtitle(R.string.rider_deliver_timeout_subtitle_undelivered);
        updateReportButton();

        TraceUtil.trackDeliverTimeoutTypeClick(typeCode);
    }

    /**
     * Enables the button once every delivery id has an option. This code never disables
     * it.
     */
    private void updateReportButton() {
        List<String> deliveryIds = new ArrayList<>();
        // Example: with deliveries A, B and C and keys A and B selected, containsAll is false;
        // selecting C makes it true. With no deliveries at all, the empty list is contained and
        // the button is enabled.
        for (DeliveryEntity entity : tripRepo.getAllDeliveries()) {
            deliveryIds.add(entity.deliveryId);
        }
        List<String> ids = new ArrayList<>(selectedOptions.keySet());
        if (ids.containsAll(deliveryIds)) {
            getLogicView().enableReportButton(true);
        }
    }

    @Override
    void report() {
        logger.info("report");
        submitReport();
    }

    private void submitReport() {
        getLogicView().showLoading();
        // The same map instance is passed, and it keeps accepting selections while the request is
        // outstanding.
        tripRepo.reportDeliverTimeout(getScopeContext(), selectedOptions, new TripRepo.Callback<Object>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Neither callback changes the map or the report button; both only close the
                // loading dialog.
                getLogicView().dismissLoading();
            }

            @Override
            public void onFailure(SFRpcException exception) {
                logger.info("reportDeliverTimeout onFailure: " + exception);
                getLogicView().dismissLoading();
            }
        });
        // Tracked right after the request is issued, regardless of whether it later succeeds.
        TraceUtil.trackDeliverTimeoutReport(selectedOptions);
    }

}
