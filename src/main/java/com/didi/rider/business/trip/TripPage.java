/*
 * Shows one content card inside a CardLayout and swaps it as the rider state machine moves between
 * on-the-way and waiting. onCreate picks the card for the current state, then registers
 * stateCallback so that later changes swap it again. onDestroy and onFinalize unregister the
 * callback and cancel card scrolling. Each swap removes the previous content component, adds an
 * ArrivalComponent or CheckComponent bound to mTripContent and animates the card scroll. As the
 * CardLayout sticky listener, the page also decides how many pixels of each child card stay
 * visible.
 */
package com.didi.rider.business.trip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.Component;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.tracker.RiderTrackerSDKUtil;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.component.arrival.ArrivalComponent;
import com.didi.rider.component.check.CheckComponent;
import com.didi.rider.component.helppanel.HelpPanelComponent;
import com.didi.rider.component.helppanel.HelpPanelContract;
import com.didi.rider.component.tripoverview.TripOverviewEntranceComponent;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.map.MapFragment;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.TripStateCallback;
import com.didi.rider.widget.CardLayout;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.DensityUtil;

import java.util.List;

public class TripPage extends TripCardPage implements CardLayout.OnChildStickyListener {
    private Logger2 logger = Loggers.getLogger("TripPage");

    /**
     * Filled by TripPage_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rider_page_root_view)
    CardLayout mRootView;

    @BindView(R.id.rider_page_trip_content)
    ViewGroup mTripContent;
    /**
     * The card currently shown in mTripContent, replaced on each state change so that only one
     * content component is attached at a time.
     */
    private Component contentComponent;
    private TripOverviewEntranceComponent overviewEntranceComponent;
    private HelpPanelComponent helpPanelComponent;

    /**
     * Each handler runs the base callback first and then swaps the card, and only the waiting
     * state also checks whether a journey stop must be uploaded.
     */
    final TripStateCallback stateCallback = new TripStateCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        protected void onStateOnTheWay() {
            logger.info("TripStateCallback on: " + RiderStateMachine.getInstance());

            super.onStateOnTheWay();

            setContentOnTheWay();
        }

        @Override
        protected void onStateWaiting() {
            logger.info("TripStateCallback on: " + RiderStateMachine.getInstance());

            super.onStateWaiting();

            setContentWaiting();

            updateTrackerIfNeeded();
        }
    };

    public TripPage() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rider_page_trip, container, false);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);

        mRootView.setOnChildStickyListener(this);

        // Shows the card for the state at creation time, because the callback registered next
        // reacts only to later changes.
        updateContentByState(RiderStateMachine.getInstance());

        registerTripStateCallback();
    }

    @Override
    public void setupComponents(View view) {
        super.setupComponents(view);

        overviewEntranceComponent = new TripOverviewEntranceComponent(mRootView);
        addComponent(overviewEntranceComponent);

        helpPanelComponent = new HelpPanelComponent(mRootView);
        addComponent(helpPanelComponent);
    }

    private void registerTripStateCallback() {
        logger.info("registerTripStateCallback: " + stateCallback);

        RiderStateMachine.getInstance().addTripStateCallback(stateCallback);
    }

    private void unregisterTripStateCallback() {
        logger.info("unregisterTripStateCallback: " + stateCallback);

        RiderStateMachine.getInstance().removeTripStateCallback(stateCallback);
    }

    private View getContentView() {
        return mTripContent;
    }

    /**
     * Uploads only when a current station exists and that station reports shouldUploadJourneyStop.
     */
    private void updateTrackerIfNeeded() {
        StationEntity s = TripRepo.getInstance().getCurrentStation();
        if ((s != null) && s.shouldUploadJourneyStop()) {
            RiderTrackerSDKUtil.uploadJourneyStop();
        }
    }

    private void setContentOnTheWay() {
        logger.info("setContentOnTheWay");

        // contentComponent is null before the first swap; later it holds the old card, which is
        // removed so two content cards never sit in mTripContent.
        if (contentComponent != null) {
            removeComponent(contentComponent);
        }
        contentComponent = new ArrivalComponent(mTripContent);
        addComponent(contentComponent);

        startCardScrollAnimation(mRootView, getContentView(), 1000L);
    }

    private void setContentWaiting() {
        logger.info("setContentWaiting");

        if (contentComponent != null) {
            removeComponent(contentComponent);
        }
        contentComponent = new CheckComponent(mTripContent);
        addComponent(contentComponent);

        startCardScrollAnimation(mRootView, getContentView(), 1000L);
    }

    /**
     * A state that is neither on-the-way nor waiting only logs an error and leaves the existing
     * card in place.
     */
    private void updateContentByState(RiderStateMachine curState) {
        logger.info("updateContentByState curState: " + curState);

        if (curState.isOnTheWay()) {
            setContentOnTheWay();
        } else if (curState.isWaiting()) {
            setContentWaiting();
        } else {
            logger.error("updateContentByState error: Unknown state: " + curState);
        }
    }

    /**
     * Checks run in this order: 0 when the root or child is missing; for the content card, its own
     * getViewStyle for an ArrivalComponent, or for a CheckComponent while MapFragment.overviewMode
     * is set; for any other CheckComponent, a cap of root height minus the provider_10dp dimension
     * minus the delivery height; the help panel card's own getViewStyle; otherwise the child
     * height, capped at root height minus provider_10dp.
     */
    @Override
    public int getChildStickyHeight(View childView) {
        logger.info("getChildStickyHeight childView: " + childView + " mRootView: " + mRootView);

        if (mRootView == null || childView == null) {
            return 0;
        }

        if (childView == mTripContent && contentComponent instanceof TripCardHost) {
            if (contentComponent instanceof CheckComponent && MapFragment.overviewMode) {
                return ((TripCardHost) contentComponent).getViewStyle();
            }

            if (contentComponent instanceof ArrivalComponent) {
                return ((TripCardHost) contentComponent).getViewStyle();
            }

            int deliveryHeight = 0;
            List<StationEntity> stations = TripRepo.getInstance().getStations();
            // More than two stations reserve 94dp for the delivery area and two or fewer reserve
            // 47dp, with null stations counted as zero; for example, three stations at density 3
            // give 282px.
            if (2 < (stations == null ? 0 : stations.size())) {
                deliveryHeight = DensityUtil.dpToPx(getApplicationContext(), 94f);
            } else {
                deliveryHeight = DensityUtil.dpToPx(getApplicationContext(), 47f);
            }

            if (contentComponent instanceof CheckComponent) {
                // Example: a 2000px root, a 30px provider_10dp and a 141px delivery height give a
                // cap of 1829px, so a 1900px card is stuck at 1829px, while a shorter card falls
                // through to the later checks and keeps its own height.
                if (childView.getHeight() > (mRootView.getHeight() - getResources().getDimensionPixelSize(R.dimen.provider_10dp) - deliveryHeight)) {
                    return (mRootView.getHeight() - getResources().getDimensionPixelSize(R.dimen.provider_10dp) - deliveryHeight);
                }
            }
        }

        // helpPanelComponent is set only in setupComponents, so that method must have run before
        // any sticky height is queried.
        if (childView == ((HelpPanelContract.View)helpPanelComponent.getLogicView()).getCardView()) {
            return ((HelpPanelContract.View)helpPanelComponent.getLogicView()).getViewStyle();
        }

        return Math.min(childView.getHeight(), mRootView.getHeight() - getResources().getDimensionPixelSize(R.dimen.provider_10dp));
    }

    @Override
    public void onDestroy() {
        // Both teardown paths unregister the callback and cancel the scroll, so whichever one
        // runs, the state machine stops swapping cards on this page.
        unregisterTripStateCallback();
        cancelCardScroll(mRootView);
        super.onDestroy();
    }

    @Override
    public void onFinalize() {
        unregisterTripStateCallback();
        cancelCardScroll(mRootView);
        super.onFinalize();
    }
}
