/*
 * Drives the screen where a rider reports, for each delivery at the current station, whether it
 * was taken or which timeout type applies. onCreate reads the station and delivery lists from the
 * shared TripRepo and shows them through the logic view. It shows them again whenever the repo's
 * station-name stream emits. Each selection from the view is stored in reportSelections, keyed by
 * delivery id, and once every delivery in the repo has a selection the report button is enabled. A
 * report click either submits at once (all taken) or asks for confirmation, and confirming runs a
 * pre-check that may push a photo upload page before the final report call.
 */
package com.didi.rider.component.taketimeout;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.rider.R;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.business.trip.UploadTimeoutImagePage;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.PreCheckPhotoEntity;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TakeTimeoutPresenter extends Contract.Presenter {

    /**
     * Holds the station-name subscription. It is disposed in onDestroy so the callback stops
     * refreshing once the screen is gone.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Shared repo singleton, set in onCreate. The methods that read it depend on onCreate having
     * run first.
     */
    private TripRepo tripRepo;
    private Logger2 logger = Loggers.getLogger("TakeTimeoutPresenter");

    // delivery id -> selected timeout type, -2 meaning taken
    private Map<String, Integer> reportSelections = new HashMap<>();
    /**
     * Maps keyed by deliveryId, so a repeated id keeps only its last entry. They are cleared
     * on each refresh, so only current entries remain.
     */
    private Map<String, DeliveryEntity> uncheckedDeliveries = new HashMap<>();
    /**
     * Values of these maps are handed to the view as new lists, so the on-screen order follows
     * HashMap iteration, not the repo's list order.
     */
    private Map<String, DeliveryEntity> checkedDeliveries = new HashMap<>();

    TakeTimeoutPresenter() {
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        tripRepo = TripRepo.getInstance();

        // getCurrentStation must return a non-null station here, since its fields are read
        // directly.
        showStationInfo(tripRepo.getCurrentStation());
        showSubtitle(hasDelayedDelivery());

        // First render. The subscription below repeats it on each later emission.
        refreshDeliveryList();
        subscribeDeliveryListChanged();

        TripSoundManager.getInstance().playTakeTimeout();

        // Tracks the pending count and the delay flag.
        TraceUtil.trackTakeTimeoutShow(tripRepo.getPendingDeliveries().size(), hasDelayedDelivery());
    }

    /**
     * In the delayed case the colour runs from the first occurrence of the highlight string to the
     * end of the subtitle. The other case uses buildHighlightedText, which colours only the
     * highlight itself. In both cases the highlight string must occur in the subtitle, because
     * indexOf gives -1 otherwise.
     */
    private void showSubtitle(boolean hasDelay) {
        logger.info("setSubtitle isDelay: " + hasDelay);
        if (hasDelay) {
            String subtitle = getContext().getString(R.string.rider_take_timeout_subtitle_delay);
            String highLight = getContext().getString(R.string.rider_take_timeout_subtitle_delay_highlight);
            SpannableString spannable = new SpannableString(subtitle);
            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.rider_ff6325)),
                    subtitle.indexOf(highLight), subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getLogicView().setSubtitle(spannable);
        } else {
            getLogicView().setSubtitle(buildHighlightedText(getContext().getString(R.string.rider_take_timeout_subtitle),
                    getContext().getString(R.string.rider_take_timeout_subtitle_highlight),
                    R.color.rider_color_FF7A45));
        }
    }

    private void showStationInfo(StationEntity station) {
        getLogicView().setStationInfo(station.addressName, station.addressDesc);
    }

    /**
     * Returns true as soon as any pending delivery is delayed. An empty pending list gives false.
     */
    private boolean hasDelayedDelivery() {
        List<DeliveryEntity> allUnTaked = tripRepo.getPendingDeliveries();
        for (DeliveryEntity d : allUnTaked) {
            if (d.isDelayed()) {
                return true;
            }
        }
        return false;
    }

    private void refreshDeliveryList() {
        List<DeliveryEntity> unCheckedList = tripRepo.getPendingDeliveries();
        List<DeliveryEntity> checkedList = tripRepo.getCheckedDeliveries();
        for (DeliveryEntity d : checkedList) {
            // Every checked delivery is marked taken by default. On refresh this
            // overwrites any choice made by the user.
            reportSelections.put(d.deliveryId, -2);
        }
        logger.info("setDeliveryList: Data from TripRepo:\nunchecked list: " + unCheckedList
                + "\nchecked list: " + checkedList + "\nmDeliveryListToReport: " + reportSelections);

        // With nothing pending there is nothing left to choose, so the report goes out at once
        // with whatever selections exist, including the checked ones set to -2 above. In this
        // branch the maps and the view lists are left as they were.
        if (unCheckedList.isEmpty()) {
            logger.warn("setDeliveryList error: unCheckedList is empty!!");
            reportTakeTimeout();
        } else {
            uncheckedDeliveries.clear();
            checkedDeliveries.clear();
            fillDeliveryMap(unCheckedList, uncheckedDeliveries);
            fillDeliveryMap(checkedList, checkedDeliveries);
            getLogicView().setUnCheckedDeliveryList(new ArrayList<>(uncheckedDeliveries.values()));
            getLogicView().setCheckedDeliveryList(new ArrayList<>(checkedDeliveries.values()));
        }

    }

    /**
     * Used for both the unchecked and the checked list, despite its parameter names.
     */
    private void fillDeliveryMap(List<DeliveryEntity> unCheckedList, Map<String, DeliveryEntity> uncheckedDeliveries) {
        for (DeliveryEntity deliveryEntity : unCheckedList) {
            uncheckedDeliveries.put(deliveryEntity.deliveryId, deliveryEntity);
        }
    }

    /**
     * Uses the repo's station-name stream only as a change signal. The emitted string is logged,
     * then the list and subtitle are recomputed from the repo. Errors are only logged and do not
     * retry.
     */
    private void subscribeDeliveryListChanged() {
        Disposable disposable = tripRepo.subscribeStationName(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                logger.info("subscribeDeliveryListChanged accept: " + s);
                refreshDeliveryList();
                showSubtitle(hasDelayedDelivery());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logger.error("subscribeDeliveryListChanged onError: ", throwable);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Coverage is checked against getAllDeliveries, not only the pending ones. Example: deliveries
     * A, B and C, where C is checked and set to -2 automatically. After the rider picks A and B,
     * the key set {A, B, C} contains every id and the button is enabled.
     */
    private void updateReportButton() {
        List<String> deliveryIds = new ArrayList<>();
        List<DeliveryEntity> allDeliveryList = tripRepo.getAllDeliveries();
        for (DeliveryEntity d : allDeliveryList) {
            deliveryIds.add(d.deliveryId);
        }
        List<String> currentSelections = new ArrayList<>(reportSelections.keySet());
        // The button is enabled only when every delivery id has a selection. It is never
        // disabled again from here.
        if (currentSelections.containsAll(deliveryIds)) {   // Enable only if all selected
            getLogicView().enableReportButton();
        }
    }

    @Override
    void onDeliveryTakenSelected(DeliveryEntity deliveryEntity) {
        logger.info("onDeliveryTakenSelected: " + deliveryEntity);
        // -2 is the taken marker that isAllDeliveryTaken and isAllDeliveryTimeout test for.
        reportSelections.put(deliveryEntity.deliveryId, -2);
        updateReportButton();
        TraceUtil.trackTakeTimeoutTypeClick(-2, hasDelayedDelivery());
    }

    @Override
    void onDeliveryTimeoutSelected(DeliveryEntity deliveryEntity, int selectedTimeoutType) {
        logger.info("onDeliveryTimeoutSelected: " + deliveryEntity + " timeout type: " + selectedTimeoutType);
        // Overwrites any earlier choice for this id, including -2.
        reportSelections.put(deliveryEntity.deliveryId, selectedTimeoutType);
        updateReportButton();
        TraceUtil.trackTakeTimeoutTypeClick(selectedTimeoutType, hasDelayedDelivery());
    }

    @Override
    void onReportButtonClick() {
        logger.info("onReportButtonClick");

        // Works on a copy so the filter reads a snapshot. The retainAll below then prunes the live
        // map in place to the same keys.
        Map<String, Integer> chosenOptions = new HashMap<>(reportSelections);
        ArrayList<DeliveryEntity> allDeliveryList = new ArrayList<>(tripRepo.getAllDeliveries());

        // Only deliveries in the repo's list count. Stale selections are dropped.
        Map<String, Integer> selectedOptions = filterValidSelections(chosenOptions, allDeliveryList);
        reportSelections.keySet().retainAll(selectedOptions.keySet());

        // Order matters. An empty selection map passes both checks, and the taken check comes
        // first, so it reports without a dialog. Mixed example: {A:-2, B:3} fails both checks and
        // shows the mixed-title dialog.
        if (isAllDeliveryTaken(selectedOptions)) {
            reportTakeTimeout();
        } else if (isAllDeliveryTimeout(selectedOptions)) {
            getLogicView().showConfirmReportDialog(getContext().getString(R.string.rider_dialog_confirm_report_title),
                    buildHighlightedText(getContext().getString(R.string.rider_dialog_confirm_report_subtitle),
                            getContext().getString(R.string.rider_dialog_confirm_report_subtitle_highlight),
                            R.color.rider_color_FF7A45));
        } else {
            getLogicView().showConfirmReportDialog(getContext().getString(R.string.rider_dialog_confirm_report_mixed_title),
                    buildHighlightedText(getContext().getString(R.string.rider_dialog_confirm_report_mixed_subtitle),
                            getContext().getString(R.string.rider_dialog_confirm_report_subtitle_highlight),
                            R.color.rider_color_FF7A45));
        }
    }

    @Override
    void onConfirmReportButtonClick() {
        logger.info("onConfirmReportButtonClick");
        checkExtraRequirement();
    }

    /**
     * Asks the server through queryTrip whether a photo is needed before reporting. On the
     * no-photo path loading stays up, because reportTakeTimeout shows it again and dismisses it
     * when the call completes.
     */
    private void checkExtraRequirement() {
        getLogicView().showLoading();
        // The full map is sent here; stale entries were dropped from it on report click.
        tripRepo.queryTrip(getScopeContext(), reportSelections, new RiderRpcCallback<PreCheckPhotoEntity>() {
            @Override
            public void onRpcSuccess(PreCheckPhotoEntity preCheckPhotoEntity, long l) {
                logger.info("checkExtraRequirement onSuccess: " + preCheckPhotoEntity);
                // A null response is treated as no photo needed.
                if (preCheckPhotoEntity != null && preCheckPhotoEntity.needPhoto) {
                    getLogicView().dismissLoading();
                    openUploadImagePage();
                } else {
                    reportTakeTimeout();
                }
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                // On failure loading is dismissed and nothing is reported from here.
                logger.warn("checkExtraRequirement onFailure: " + e);
                getLogicView().dismissLoading();
            }
        });
    }

    private void openUploadImagePage() {
        // Passes a copy, so later changes to reportSelections do not reach the pushed page.
        getScopeContext().getNavigator().push(new UploadTimeoutImagePage(new HashMap<>(reportSelections)));
    }

    @Override
    void onUploadImageButtonClick() {}

    /**
     * Colours exactly the first occurrence of highLight. Example: subtitle "Report 2 orders" with
     * highLight "2" gives the span [7, 8).
     */
    private CharSequence buildHighlightedText(String subtitle, String highLight, int color) {
        SpannableString spannable = new SpannableString(subtitle);
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(color)),
                subtitle.indexOf(highLight), subtitle.indexOf(highLight) + highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Keeps only ids present in allDeliveryList that have a non-null selection, so selections for
     * ids no longer in the repo are left out. Example: chosen {A:-2, X:1} with deliveries [A, B]
     * yields {A:-2}.
     */
    private Map<String, Integer> filterValidSelections(Map<String, Integer> chosenOptions, List<DeliveryEntity> allDeliveryList) {
        Map<String, Integer> selectedOptions = new HashMap<>();
        for (DeliveryEntity deliveryEntity : allDeliveryList) {
            String deliveryId = deliveryEntity.deliveryId;
            Integer selection = chosenOptions.get(deliveryId);
            if (selection != null) {
                selectedOptions.put(deliveryId, selection);
            }
        }
        logger.info("filterValidSelectedOptions selectedOptions: " + chosenOptions
                + "\n\tallDeliveryList: " + allDeliveryList
                + "\n\tresult: " + selectedOptions);
        return selectedOptions;
    }

    /**
     * True when every value is -2. An empty map gives true.
     */
    private boolean isAllDeliveryTaken(Map<String, Integer> deliveryMap) {
        logger.info("isAllDeliveryTaken deliveryMap: " + deliveryMap);
        for (Integer timeoutType : deliveryMap.values()) {
            if (timeoutType != -2) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no value is -2. An empty map also gives true.
     */
    private boolean isAllDeliveryTimeout(Map<String, Integer> deliveryMap) {
        logger.info("isAllDeliveryTimeout deliveryMap: " + deliveryMap);
        for (Integer timeoutType : deliveryMap.values()) {
            if (timeoutType == -2) {
                return false;
            }
        }
        return true;
    }

    private void reportTakeTimeout() {
        logger.info("report mDeliveryListToReport: " + reportSelections);

        getLogicView().showLoading();
        // Both outcomes only dismiss loading. Nothing here closes the screen or retries.
        tripRepo.reportTakeTimeout(getScopeContext(), reportSelections, "", new TripRepo.Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getLogicView().dismissLoading();
            }

            @Override
            public void onFailure(SFRpcException e) {
                logger.info("reportTakeTimeout onFailure: " + e);
                getLogicView().dismissLoading();
            }
        });
        // Tracking runs right after the call is issued, not on its result.
        TraceUtil.trackTakeTimeoutReport(reportSelections, hasDelayedDelivery());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the station-name subscription so refreshDeliveryList is no longer called after
        // destruction.
        compositeDisposable.dispose();
    }
}
