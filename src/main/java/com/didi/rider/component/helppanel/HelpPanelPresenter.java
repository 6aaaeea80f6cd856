/*
 * Keeps the help panel in step with the rider's trip. On create it reads the trip and config
 * repositories, pushes the stop-receiving-orders switch state, and pushes help items chosen by
 * trip state and station. It then refreshes the items on each config delivery and each on-the-way
 * or waiting transition. A switch tap opens a confirmation dialog in the view, and confirming
 * comes back to handleStopReceiveOrder, which either sends a work-status request or dials a phone
 * number when no pauses are left. A help item tap opens the item's URL through the router and
 * sends a tracking event.
 */
package com.didi.rider.component.helppanel;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.data.ConfigRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.ConfigEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.trip.WorkStatusEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.TripStateCallback;
import com.didi.rider.util.CruiseTrack;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.PhoneDialer;
import com.didi.soda.router.Router;

import java.util.ArrayList;
import java.util.List;

class HelpPanelPresenter extends HelpPanelContract.Presenter {

    private Logger2 logger = Loggers.getLogger("HelpPanelPresenter");
    /**
     * Kept so onDestroy can remove the same instance that was registered.
     */
    private TripStateCallback tripStateCallback;

    private TripRepo tripRepo;
    private ConfigRepo configRepo;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    HelpPanelPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both repositories must be set before the update calls below, which read them.
        tripRepo = TripRepo.getInstance();
        configRepo = RepoFactory.getRepo(ConfigRepo.class);
        // Pushes the initial switch and item state before subscribing, so the panel is filled even
        // if no state change comes; the config's arrival (its first read starts the sync) fills it again.
        updateSwitchState();
        updateHelpItems(tripRepo.getCurrentStation());
        // Each config delivery recomputes only the help items for the current station and state;
        // the switch state is not refreshed here.
        configRepo.observe(getScopeContext(), new RepoCallback<ConfigEntity>() {
            @Override
            public void call(ConfigEntity config) {
                updateHelpItems(tripRepo.getCurrentStation());
            }
        });
        registerStateCallback();
    }


    /**
     * Only the on-the-way and waiting transitions are handled, so going online does not refresh
     * the list from here; online items come only from onCreate or a config delivery.
     */
    private void registerStateCallback() {
        tripStateCallback = new TripStateCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected void onStateOnTheWay() {
                super.onStateOnTheWay();
                // The station is read when the callback fires, not captured at registration.
                logger.info("onStateOnTheWay station: " + tripRepo.getCurrentStation());
                updateOnTheWayHelpItems(tripRepo.getCurrentStation());
            }

            @Override
            protected void onStateWaiting() {
                super.onStateWaiting();
                logger.info("onStateWaiting station: " + tripRepo.getCurrentStation());
                updateWaitingHelpItems(tripRepo.getCurrentStation());
            }
        };
        RiderStateMachine.getInstance().addTripStateCallback(tripStateCallback);
    }

    /**
     * The switch counts as on when the trip repository reports a pending change. The same call
     * restores the switch after a failed work-status request.
     */
    private void updateSwitchState() {
        getLogicView()
                .setStopReceiveOrderSwitchState(tripRepo.hasPendingChange(),
                        getAvailablePauseCount());
    }

    /**
     * States are tested in the order on-the-way, waiting, online. If none matches, nothing is sent
     * and the view keeps its previous items.
     */
    private void updateHelpItems(StationEntity currentStation) {
        logger.info("setHelpItemList current state: " + RiderStateMachine.getInstance());
        if (RiderStateMachine.getInstance().isOnTheWay()) {
            updateOnTheWayHelpItems(currentStation);
        } else if (RiderStateMachine.getInstance().isWaiting()) {
            updateWaitingHelpItems(currentStation);
        } else if (RiderStateMachine.getInstance().isOnline()) {
            updateOnlineHelpItems();
        }
    }

    /**
     * The online list ignores the station. If the problem list or its packUp list is null, nothing
     * is sent; otherwise the view gets a fresh ArrayList copy.
     */
    private void updateOnlineHelpItems() {
        ConfigEntity.ProblemList problemList = configRepo.getProblemList();
        logger.info("setHelpItemListOnStateOnline problemList is " + problemList);
        if (problemList != null && problemList.packUp != null) {
            getLogicView()
                    .setHelpItemList(new ArrayList<>(problemList.packUp));
        }
    }

    /**
     * A null result is logged and the view keeps its old items. That covers no config, no station,
     * a station that is neither start nor end node, or a matching list that is itself null.
     */
    private void updateOnTheWayHelpItems(StationEntity currentStation) {
        List<ConfigEntity.ProblemItem> problemItems = getOnTheWayProblemItems(currentStation);
        if (problemItems != null) {
            getLogicView()
                    .setHelpItemList(new ArrayList<>(problemItems));
        } else {
            logger.error("setHelpItemListOnStateOnTheWay error: problemItems is null");
        }
    }

    private void updateWaitingHelpItems(StationEntity currentStation) {
        List<ConfigEntity.ProblemItem> problemItems = getWaitingProblemItems(currentStation);
        if (problemItems != null) {
            getLogicView()
                    .setHelpItemList(new ArrayList<>(problemItems));
        } else {
            logger.error("setHelpItemListOnStateWaiting error: problemItems is null");
        }
    }


    /**
     * A start node maps to toTake and an end node to toDeliver. Start is tested first, so a
     * station reporting both gets toTake.
     */
    private List<ConfigEntity.ProblemItem> getOnTheWayProblemItems(StationEntity currStation) {
        ConfigEntity.ProblemList problemList = configRepo.getProblemList();
        logger.info("getHelpItemList4OnTheWayState problemList is " + problemList + " at Station: " + currStation);
        if (problemList != null && currStation != null) {
            if (currStation.isStartNode()) {
                return problemList.toTake;
            } else if (currStation.isEndNode()) {
                return problemList.toDeliver;
            }
        }

        return null;
    }

    /**
     * Same station mapping as on the way, but using the arrival lists arriveAtTake and
     * arriveAtDeliver.
     */
    private List<ConfigEntity.ProblemItem> getWaitingProblemItems(StationEntity currStation) {
        ConfigEntity.ProblemList problemList = configRepo.getProblemList();
        logger.info("getHelpItemList4WaitingState problemList is " + problemList + " at Station " + currStation);
        if (problemList != null && currStation != null) {
            if (currStation.isStartNode()) {
                return problemList.arriveAtTake;
            } else if (currStation.isEndNode()) {
                return problemList.arriveAtDeliver;
            }
        }

        return null;
    }

    /**
     * A selected switch means stopping is on, so the user is offered resuming; otherwise stopping.
     * The dialog only asks, and nothing changes until the user confirms and handleStopReceiveOrder
     * runs.
     */
    @Override
    void onStopReceiveOrderClick(boolean isChecked) {
        logger.info("onStopReceiveOrderClick is selected: " + isChecked);
        if (isChecked) {
            showResumeDialog();
        } else {
            showStopDialog();
        }

        // CruiseTrack is used only when the rider is online and hasPackUpPackages2 is true; every
        // other case goes to TraceUtil.
        if (RiderStateMachine.getInstance().isOnline()
                && tripRepo.hasPackUpPackages2()) {
            CruiseTrack.trackStopReceive(isChecked);
        } else {
            TraceUtil.trackStopReceiveOrderClick(isChecked);
        }
    }

    /**
     * Special delivery only picks the pack-up wording. The second string goes in as subTitle,
     * which the view places in the positive-button slot.
     */
    private void showResumeDialog() {
        if (tripRepo.isSpecialDelivery()) {
            getLogicView().showResumeConfirmDialog(
                    getLogicView().getString(R.string.rider_dialog_resume_title_pack_up),
                    getLogicView().getString(R.string.rider_help_panel_start_receive_order_pack_up)
            );
        } else {
            getLogicView().showResumeConfirmDialog(
                    getLogicView().getString(R.string.rider_dialog_resume_title),
                    getLogicView().getString(R.string.rider_dialog_resume_button_text_positive)
            );
        }
    }

    /**
     * Four variants: pauses left or none, crossed with special delivery or not. Only the normal
     * delivery with pauses left formats the remaining count into its subtitle, e.g. 2 pauses left
     * gives a subtitle built with 2. The pack-up variants pass an empty subtitle.
     */
    private void showStopDialog() {
        if (getAvailablePauseCount() > 0) {
            if (tripRepo.isSpecialDelivery()) {
                getLogicView().showStopConfirmDialog(
                        getLogicView().getString(R.string.rider_dialog_pause_available_title_pack_up),
                        "",
                        getLogicView().getString(R.string.rider_dialog_pause_available_button_text_positive_pack_up),
                        getLogicView().getString(R.string.rider_base_cancel)
                );
            } else {
                getLogicView().showStopConfirmDialog(
                        getLogicView().getString(R.string.rider_dialog_pause_available_title),
                        getLogicView().getString(R.string.rider_dialog_pause_available_subtitle, getAvailablePauseCount()),
                        getLogicView().getString(R.string.rider_dialog_pause_available_button_text_positive),
                        getLogicView().getString(R.string.rider_base_cancel)
                );
            }
        } else {
            if (tripRepo.isSpecialDelivery()) {
                getLogicView().showStopConfirmDialog(
                        getLogicView().getString(R.string.rider_dialog_pause_unavailable_title_pack_up),
                        "",
                        getLogicView().getString(R.string.rider_dialog_pause_unavailable_button_text_positive),
                        getLogicView().getString(R.string.rider_base_button_text_negative)
                );
            } else {
                getLogicView().showStopConfirmDialog(
                        getLogicView().getString(R.string.rider_dialog_pause_unavailable_title),
                        getLogicView().getString(R.string.rider_dialog_pause_unavailable_subtitle),
                        getLogicView().getString(R.string.rider_dialog_pause_unavailable_button_text_positive),
                        getLogicView().getString(R.string.rider_base_button_text_negative)
                );
            }
        }
    }

    /**
     * When selected, the switch is turned off at once and work status off is requested. When not
     * selected and pauses remain, it is turned on and work status on is requested. With zero or
     * fewer pauses no request is sent, and a fixed number is dialled instead. The switch is
     * flipped before the reply, and requestStopReceiveOrder sets the final state when the reply
     * arrives.
     */
    @Override
    void handleStopReceiveOrder(boolean isChecked) {
        int availablePauseCount = getAvailablePauseCount();
        logger.info("handleStopReceiveOrder selected: " + isChecked + " availablePauseCount: " + availablePauseCount);
        if (isChecked) {
            getLogicView().toggleStopReceiveOrderLayout(false);
            requestStopReceiveOrder(false);
        } else if (availablePauseCount > 0) {
            getLogicView().toggleStopReceiveOrderLayout(true);
            requestStopReceiveOrder(true);
        } else {
            PhoneDialer.call(getContext(), "555-0100");
        }
    }

    /**
     * Loading disables the switch row, so it cannot be tapped until this request ends. Success and
     * failure both hide the loading state; failure first resets the switch from the repository
     * through updateSwitchState.
     */
    private void requestStopReceiveOrder(final boolean on) {
        logger.info("requestStopReceiveOrder on: " + on);
        getLogicView().showStopReceiveOrderLoading(true);
        tripRepo.setWorkStatus(on, getScopeContext(), new TripRepo.Callback<WorkStatusEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(WorkStatusEntity data) {
                logger.info("requestStopReceiveOrder onSuccess: " + data);
                TripSoundManager.getInstance().playReceiveOrderSwitch(on);
                // Uses the pause count from the reply rather than the local count, so the label
                // shows the count the server returned.
                getLogicView().setStopReceiveOrderSwitchState(on, data.availablePauseCount);
                getLogicView().showStopReceiveOrderLoading(false);
            }

            @Override
            public void onFailure(SFRpcException e) {
                logger.info("requestStopReceiveOrder onFailure: " + e);
                updateSwitchState();
                getLogicView().showStopReceiveOrderLoading(false);
            }
        });
    }

    /**
     * The view only calls this for a non-null item with a non-empty URL. Tracking follows the same
     * online-and-pack-up split as the switch tap.
     */
    @Override
    void openProblemItem(ConfigEntity.ProblemItem data) {
        logger.info("startUrl: " + data.url);
        Router.getInstance().path(data.url).open();

        if (RiderStateMachine.getInstance().isOnline()
                && tripRepo.hasPackUpPackages2()) {
            CruiseTrack.trackAbnormalReport(data.type);
        } else {
            TraceUtil.trackProblemItemClick(data.type);
        }
    }

    /**
     * Read from the trip repository on every call; nothing is cached here.
     */
    @Override
    int getAvailablePauseCount() {
        return tripRepo.getTripState();
    }

    /**
     * Three cases, each with a pack-up variant for special delivery. Selected gives the
     * start-receiving text. Not selected with a count above 0 gives the stop text formatted with
     * the count, e.g. count 3 gives the available string with 3. A count of 0 or less gives the
     * unavailable stop text.
     */
    @Override
    CharSequence getStopReceiveOrderText(boolean isChecked, int availableCount) {
        return isChecked
                ? getContext().getString(
                tripRepo.isSpecialDelivery()
                        ? R.string.rider_help_panel_start_receive_order_pack_up
                        : R.string.rider_help_panel_start_receive_order)
                : availableCount > 0
                ? getContext().getString(
                tripRepo.isSpecialDelivery()
                        ? R.string.rider_help_panel_stop_receive_order_available_pack_up
                        : R.string.rider_help_panel_stop_receive_order_available,
                availableCount)
                : getContext().getString(
                tripRepo.isSpecialDelivery()
                        ? R.string.rider_help_panel_stop_receive_order_unavailable_pack_up
                        : R.string.rider_help_panel_stop_receive_order_unavailable);
    }

    /**
     * Unregisters the callback added in onCreate, so the state machine stops calling into this
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RiderStateMachine.getInstance().removeTripStateCallback(tripStateCallback);
        disposables.dispose();
    }
}
