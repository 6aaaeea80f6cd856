/*
 * Hosts the rider's home screen and keeps one content page as the root of its inner page router,
 * picking the waiting-timeout, trip or receive-order page from the shared rider state machine and
 * trip repository. onCreate builds the router, shows the page for the current state, then
 * subscribes to state and trip events so later changes swap the page; the same listener instances
 * are removed again on destroy or finalize. Each resume refreshes user data and checks for an app
 * upgrade, while the splash banner is fetched and its image preloaded once on create.
 */
package com.didi.rider.business.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.support.statemachine.State;
import com.didi.rider.R;
import com.didi.rider.base.page.RiderBaseViewComponent;
import com.didi.rider.business.trip.ReceiveOrderPage;
import com.didi.rider.business.trip.TripPage;
import com.didi.rider.business.trip.WaitingTimeoutPage;
import com.didi.rider.component.messagecard.CardMessageComponent;
import com.didi.rider.component.upgrade.UpgradeComponent;
import com.didi.rider.component.upgrade.UpgradePresenter;
import com.didi.rider.component.upgrade.UpgradeView;
import com.didi.rider.data.FeedbackRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.splash.SplashBannerStorage;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.entity.SplashEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.api.SplashService;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didi.rider.statemachine.callback.TripEventAdapter;
import com.didi.rider.statemachine.callback.TripEventListener;
import com.didi.rider.util.ToastUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.upgrade.sdk.DownloadEntity;
import com.didi.upgrade.sdk.Logger;
import com.didi.upgrade.sdk.Upgrade;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

/***
 * 首页：根据状态加载内容页面
 */
public class RiderHomePage extends RiderBaseViewComponent {
    /**
     * Filled by RiderHomePage_ViewBinding; the inner page router draws its pages into this
     * container.
     */
    @BindView(R.id.rider_page_home_root)
    ViewGroup mBusinessPageContainer;

    private Logger2 logger = Loggers.getLogger("RiderHomePage");

    private Instrument pageRouter;
    /**
     * Parent for the message card and upgrade components; it stays null until setContentGroup is
     * called.
     */
    private ViewGroup contentGroup;

    private TripRepo tripRepo;
    private RiderStateMachine stateMachine;

    /**
     * Both listeners are created lazily and kept so the very same instances can later be removed
     * from the state machine.
     */
    private StateCreateCallback stateListener;
    private TripEventListener tripSwitchCallback;

    public void setContentGroup(ViewGroup viewGroup) {
        contentGroup = viewGroup;
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rider_page_home, container, false);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // The router must exist before updateContentByState runs, because setContent reads its top
        // page.
        pageRouter = getInstrument(mBusinessPageContainer, null, true);
        tripRepo = TripRepo.getInstance();
        stateMachine = RiderStateMachine.getInstance();
        // Shows the page for the current state right away, without waiting for any state callback.
        updateContentByState(RiderStateMachine.getInstance());
        registerStateCallbacks();
        fetchTrip();
        loadSplashBanner();
    }

    @Override
    public void setupComponents(View rootView) {
        super.setupComponents(rootView);
        // contentGroup is passed as is, so setContentGroup has to be called before components are
        // set up or the card component receives null.
        addComponent(new CardMessageComponent(contentGroup));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; checkUpgrade below reads city, phone and uid from this same
        // UserRepo.
        UserRepo.getInstance().refresh();
        UserRepo.getInstance().fetchUserInfo(getScopeContext());
        checkUpgrade();
    }

    private void loadSplashBanner() {
        final SplashBannerStorage splashBannerStorage = new SplashBannerStorage();
        RpcServiceFactory.createService(SplashService.class)
                .getSplashScreen(new RiderRpcCallback<SplashEntity>() {
                    @Override
                    public void onRpcSuccess(SplashEntity data, long serverTime) {
                        // A null response, a missing list or an empty list clears the stored
                        // banner rather than keeping the previous one.
                        if (data == null || data.elements == null || data.elements.size() == 0) {
                            logger.info("loadSplashBanner success: but data or elements is empty");
                            splashBannerStorage.clear();
                            return;
                        }
                        // Only the first element is used; any further elements are ignored.
                        SplashEntity.SplashElementEntity entity = data.elements.get(0);
                        if (entity == null || TextUtils.isEmpty(entity.imageUrl)) {
                            logger.info("loadSplashBanner success: but entity or imageUrl is empty");
                            splashBannerStorage.clear();
                            return;
                        }
                        // Stores image, redirect url and expiry, then asks Glide to preload the
                        // image so it is already in Glide's cache.
                        splashBannerStorage.setData(new SplashBannerStorage.SplashBannerEntity(entity.imageUrl, entity.redirectUrl, entity.expireAt));
                        loadBannerImage(entity.imageUrl);
                        logger.info("loadSplashBanner success");
                    }

                    @Override
                    public void onRpcFailure(SFRpcException e) {
                        logger.info("loadSplashBanner onRpcFailure: " + e.getMessage());
                        // A failed request also clears the stored banner.
                        splashBannerStorage.clear();
                    }
                });
    }

    private void loadBannerImage(String imageUrl) {
        Glide.with(getContext())
                .load(imageUrl)
                .preload();
    }

    /**
     * Checks run in priority order: waiting timeout first, then on the way or waiting for
     * TripPage, then online or offline for ReceiveOrderPage; any other state leaves the current
     * page unchanged.
     */
    private void updateContentByState(RiderStateMachine stateMachine) {
        logger.info("updateContentByState: " + stateMachine);
        if (stateMachine.isWaitingTimeout()) {
            setContent(WaitingTimeoutPage.class);
        } else if (stateMachine.isOnTheWay() || stateMachine.isWaiting()) {
            setContent(TripPage.class);
        } else if (stateMachine.isOnline() || stateMachine.isOffline()) {
            setContent(ReceiveOrderPage.class);
        }
    }

    private void registerStateCallbacks() {
        registerStateListener();
        registerTripSwitchCallback();
    }

    private void registerStateListener() {
        if (stateListener == null) {
            stateListener = new StateCreateCallback() {
                @Override
                public void on(Class<? extends State> state) {
                    // The state class is only logged; the page is chosen by whether a trip exists,
                    // then by timeout. For example, with no trip ReceiveOrderPage is set even when
                    // the machine reports a waiting timeout.
                    boolean hasTrip = tripRepo.hasTrip();
                    logger.info("on state: " + state + " hasTrip: " + hasTrip);
                    if (!hasTrip) {
                        setContent(ReceiveOrderPage.class);
                    } else if (stateMachine.isWaitingTimeout()) {
                        setContent(WaitingTimeoutPage.class);
                    } else {
                        setContent(TripPage.class);
                    }
                }
            };
        }
        // Added on each call; this lazily created instance is exactly what
        // unregisterStateCallbacks removes.
        stateMachine.addStateCreateCallback(stateListener);
    }

    private void registerTripSwitchCallback() {
        if (tripSwitchCallback == null) {
            tripSwitchCallback = new TripEventAdapter() {

                @Override
                public void onTripFinish() {
                    logger.info("onTripFinish");
                    // When a trip finishes, the POI feedback question is fetched within this
                    // page's scope context.
                    fetchPoiFeedback();
                }

                private void fetchPoiFeedback() {
                    logger.info("fetchPoiFeedback");
                    RepoFactory.getRepo(FeedbackRepo.class)
                            .fetchPoiFeedbackQuestion(getScopeContext());
                }
            };
        }
        logger.info("registerTripStateSwitchCallback: " + tripSwitchCallback);
        stateMachine.addTripEventListener(tripSwitchCallback);
    }

    private void unregisterStateCallbacks() {
        stateMachine.removeStateCreateCallback(stateListener);
        stateMachine.removeTripEventListener(tripSwitchCallback);
    }

    private void fetchTrip() {
        // Success is only logged and failure shows a toast; the displayed page is driven by state
        // callbacks, not by this result.
        tripRepo.fetchTrip(getScopeContext(), new TripRepo.Callback<TripEntity>() {
            @Override
            public void onSuccess(TripEntity entity) {
                logger.info("fetchTrip onSuccess");
            }

            @Override
            public void onFailure(SFRpcException ex) {
                logger.info("fetchTrip onFailure ex: " + ex);
                ToastUtil.showToast(getApplicationContext(), "数据恢复失败！");
            }
        });
    }

    /**
     * Replaces the router's root page with a fresh instance of clazz.
     */
    void setContent(Class<? extends Page> clazz) {
        Page curPage = pageRouter.getTopPage();
        logger.info("setContent on state: " + stateMachine + "\n"
                + "with curPage: " + curPage + " and targetPage: " + clazz);
        // Returns early when the top page already has exactly this class, so repeated state
        // callbacks do not rebuild the page; equals compares exact classes, so a subclass counts
        // as different.
        if (curPage != null && curPage.getClass().equals(clazz)) {
            logger.info("setContent: Repeat page{%s} to set and return!", clazz);
            return;
        }
        try {
            Page page = createPage(clazz);
            pageRouter.setRootPage(page);
        } catch (InstantiationException | IllegalAccessException e) {
            // If the page cannot be created, the error is only logged and the current page stays.
            logger.info("setContent error: " + e);
        }
    }

    private Page createPage(Class<? extends Page> clazz)
            throws InstantiationException, IllegalAccessException {
        // Class.newInstance needs an accessible no-argument constructor on every page class passed
        // in.
        return clazz.newInstance();
    }

    @Override
    public void onDestroy() {
        unregisterStateCallbacks();
        dismissUpgrade();
        super.onDestroy();
    }

    @Override
    public void onFinalize() {
        unregisterStateCallbacks();
        dismissUpgrade();
        super.onFinalize();
    }

    //region ------------------------------ 升级 --------------------------------

    private Upgrade upgrade;
    private UpgradeLogger upgradeLogger = new UpgradeLogger();

    private void dismissUpgrade() {
        // Releases and drops the upgrade instance; with nothing held the call does nothing.
        if (upgrade != null) {
            upgrade.release();
            upgrade = null;
        }
    }

    private void checkUpgrade() {
        ILocation service = ServiceManager.getService(ILocation.class);
        LocationInfo location = service.getLastLocation();
        // A missing last location is sent as latitude 0.0 and longitude 0.0.
        upgrade = new Upgrade.Builder()
                .setContext(getContext())
                .setCityId(UserRepo.getInstance().getCityId())
                .setPhone(UserRepo.getInstance().getPhone())
                .setUid(UserRepo.getInstance().getUid())
                .setLocation(location == null ? 0.0 : location.getLatitude(), location == null ? 0.0 : location.getLongitude())
                .setLogger(upgradeLogger)
                .build();
        upgrade.check(new Upgrade.CallBack<DownloadEntity>() {

            @Override
            public void fail(int code) {
            }

            @Override
            public void success(DownloadEntity entity) {
                // No upgrade prompt is shown while a trip exists, and the instance is kept.
                if (TripRepo.getInstance().hasTrip()) {
                    return;
                }
                // A result without a download url releases the upgrade instead of showing it.
                if (entity == null || TextUtils.isEmpty(entity.mUrl)) {
                    dismissUpgrade();
                } else {
                    showUpgrade(entity);
                }
            }
        });
    }

    @Override
    public ControllerChangeHandler getPushHandler() {
        // The same fade transition is used for both push and pop.
        return new com.didi.app.nova.skeleton.conductor.changehandler.FadeChangeHandler();
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new com.didi.app.nova.skeleton.conductor.changehandler.FadeChangeHandler();
    }

    @Override
    public boolean onHandleBack() {
        // Back first closes a visible upgrade view through its presenter and consumes the event;
        // otherwise default handling applies.
        UpgradeComponent comp = (UpgradeComponent) getComponent(UpgradeComponent.class);
        if (comp != null && ((UpgradeView) comp.getLogicView()).isShown()) {
            ((UpgradePresenter) comp.getPresenter()).pop();
            return true;
        }
        return super.onHandleBack();
    }

    public void showUpgrade(DownloadEntity entity) {
        UpgradeComponent comp = (UpgradeComponent) getComponent(UpgradeComponent.class);
        // The component is created, given the download data and shown only the first time; later
        // calls while it is attached do nothing, so the first entity stays.
        if (comp == null) {
            comp = new UpgradeComponent(contentGroup);
            addComponent(comp);
            ((UpgradePresenter) comp.getPresenter()).setDownloadData(entity);
            ((UpgradeView) comp.getLogicView()).show(pageRouter);
        }
    }

    /**
     * Adapts the upgrade SDK's logging interface to the app's Upgrade logger, joining tag and
     * message into one info line.
     */
    static class UpgradeLogger implements Logger.Log {
        Logger2 mLogger = Loggers.getLogger("Upgrade");

        @Override
        public void log(String tag, String msg) {
            mLogger.info("tag = " + tag + " log : " + msg);
        }
    }
    //endregion ---------------------------END--- 升级 --------------------------------
}
