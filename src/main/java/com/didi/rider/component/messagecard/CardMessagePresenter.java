/*
 * Decides when the route-change card is shown or hidden. onCreate subscribes to the two TripRepo
 * streams and registers a state-machine callback. Events from subscribeTripStatus, entering
 * OnlineState and resuming all run tryToShowStationChange2, which shows and then clears the
 * message cached by TripChangeTipSource. Events from subscribeStationName build order-added or
 * order-cancelled cards from string resources. The subscriptions and the callback registered in
 * onCreate are released in onDestroy, so the two methods must stay paired.
 */
package com.didi.rider.component.messagecard;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.support.statemachine.State;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didi.rider.statemachine.state.OnlineState;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 路线变更提示
 */
class CardMessagePresenter extends RiderMvpPresenter<CardMessageView> {

    /**
     * Kept as a field so onDestroy can remove the same instance it registered.
     */
    private StateCreateCallback stateListener;
    private Logger2 logger = Loggers.getLogger("CardMessagePresenter");
    /**
     * Collects both subscriptions so a single dispose in onDestroy cancels them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    CardMessagePresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Obtaining the singleton early lets its constructor, if it has not yet run, register the
        // push listener, so trip pushes are cached before the first check.
        TripChangeTipSource.getInstance();
        Disposable d1 = TripRepo.getInstance().subscribeTripStatus(
                o -> onStationChanged(o),
                o -> onStationChangedError(o)
        );
        Disposable d2 = TripRepo.getInstance().subscribeStationName(
                o -> onDeliveryListChanged(o),
                o -> onDeliveryListChangedError(o)
        );
        this.stateListener = new StateCreateCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void on(Class<? extends State> state) {
                CardMessagePresenter.this.logger.info("onAllStateCallback() called with: state = [" + state + "]");
                // Entering OnlineState shows a pending message or hides the card; entering any
                // other state always hides it.
                if (state.equals(OnlineState.class)) {
                    CardMessagePresenter.this.tryToShowStationChange2();
                } else {
                    CardMessagePresenter.this.getLogicView().hideCard();
                }
            }
        };
        RiderStateMachine.getInstance().addStateCreateCallback(this.stateListener);
        this.disposables.add(d1);
        this.disposables.add(d2);
    }

    // 订阅节点变化
    final void onStationChanged(String changeType) throws Exception {
        logger.info("StationChanged accept: " + changeType);
        tryToShowStationChange2();
    }

    final void onStationChangedError(Throwable error) throws Exception {
        logger.error("subscribeStationChanged error: " + error);
    }


    // 订阅订单变更
    final void onDeliveryListChanged(String changeType) throws Exception {
        logger.info("DeliveryListChanged() called " + changeType);
        // The action word depends on whether the current station is an end node; a null station
        // falls back to the take wording.
        StationEntity entity = TripRepo.getInstance().getCurrentStation();
        String action;
        if (entity != null && entity.isEndNode()) {
            action = getContext().getResources().getString(R.string.rider_card_message_delivery);
        } else {
            action = getContext().getResources().getString(R.string.rider_card_message_take);
        }
        // Only the added and removed types show a card; "delivery_changed" and any other value
        // show nothing and only reach the log below.
        switch (changeType) {
            case "delivery_added":
                // The description format is given the action word as both of its arguments.
                getLogicView().showCard(getContext().getResources().getString(R.string.rider_card_message_new_order),
                        String.format(getContext().getResources().getString(R.string.rider_card_message_new_order_desc),
                                action, action));
                break;

            case "delivery_removed":
                // If a trip remains, the cancel description names the action; otherwise the card
                // uses the trip-empty text instead.
                if (TripRepo.getInstance().hasTrip()) {
                    getLogicView().showCard(getContext().getResources().getString(R.string.rider_card_message_order_cancel),
                            String.format(getContext().getResources().getString(R.string.rider_card_message_order_cancel_desc), action));
                } else {
                    getLogicView().showCard(getContext().getResources().getString(R.string.rider_card_message_order_cancel),
                            getContext().getResources().getString(R.string.rider_card_message_order_trip_empty));
                }
                break;

            case "delivery_changed":
                break;
        }

        logger.info("DeliveryListChanged accept: " + changeType);
    }

    final void onDeliveryListChangedError(Throwable error) throws Exception {
        logger.error("DeliveryListChanged error: " + error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on resume shows a message that was cached while the component was paused.
        tryToShowStationChange2();
    }

    /**
     * The pending message is consumed: a type-101 push is stored, the next call shows its title
     * and content, tracks code 1 and clears it, and the call after that tracks code 2 and hides
     * the card.
     */
    private void tryToShowStationChange2() {
        MessageItemEntity entity = TripChangeTipSource.getInstance().getPendingMessage();
        if (entity != null) {
            getLogicView().showCard(entity.title, entity.content);
            TraceUtil.trackTipsMessageShow(1, entity.title + entity.content);
            TripChangeTipSource.getInstance().setPendingMessage(null);
        } else {
            logger.info("tryToShowStationChange() called messageNotShown == null");
            TraceUtil.trackTipsMessageShow(2, "");
            getLogicView().hideCard();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is removed before the subscriptions are disposed and the base teardown
        // runs, so no later state or stream event reaches the view.
        RiderStateMachine.getInstance().removeStateCreateCallback(this.stateListener);
        this.disposables.dispose();
        super.onDestroy();
    }
}
