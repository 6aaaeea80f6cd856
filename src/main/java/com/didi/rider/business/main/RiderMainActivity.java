/*
 * Runs the rider's main screen: it binds the layout, installs a business page scene on the main
 * container and keeps its single root page in step with the rider state machine (receive-order,
 * trip or waiting-timeout page). A second, lazily created web page scene sits above it for block
 * pages and equipment checks and switches the toolbar on or off. As a router handler it sends
 * targets to a monitor activity, the web scene or a wrapper activity. State callbacks, RxJava
 * subscriptions and trip events all lead to setBusinessPage, toolbar changes or
 * startMainActivityIfNeeded2; onDestroy undoes these registrations and may end the process.
 */
package com.didi.rider.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageFactory;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.conductor.ChangeHandlerFrameLayout;
import com.didi.app.nova.skeleton.dialog.DialogFrameLayout;
import com.didi.app.nova.skeleton.internal.page.PageWrapper;
import com.didi.app.nova.support.statemachine.State;
import com.didi.nova.assembly.web.WebPage;
import com.didi.rider.R;
import com.didi.rider.app.activity.WrapperActivity;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.app.hybird.RiderWebPage;
import com.didi.rider.base.EmptyScopeLifecycle;
import com.didi.rider.base.RiderBaseActivity;
import com.didi.rider.business.checkequipment.CheckEquipmentWebPage;
import com.didi.rider.business.facedetection.FaceDetectionUtil;
import com.didi.rider.business.tracker.RiderTrackerSDKUtil;
import com.didi.rider.business.trip.ReceiveOrderPage;
import com.didi.rider.business.trip.TripPage;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.business.trip.WaitingTimeoutPage;
import com.didi.rider.component.drawermenu.MenuComponent;
import com.didi.rider.component.manager.ComponentManager;
import com.didi.rider.component.messagecard.CardMessageComponent;
import com.didi.rider.component.upgrade.UpgradeComponent;
import com.didi.rider.component.upgrade.UpgradePresenter;
import com.didi.rider.component.upgrade.UpgradeView;
import com.didi.rider.component.userprofile.UserProfileComponent;
import com.didi.rider.data.AccountRepo;
import com.didi.rider.data.FeedbackRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.splash.SplashBannerStorage;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.IdentityCheckManager;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.energysaving.EnergySavingManager;
import com.didi.rider.floating.FloatingService;
import com.didi.rider.map.MapFragment;
import com.didi.rider.monitor.MonitorActivity;
import com.didi.rider.monitor.MonitorManager;
import com.didi.rider.monitor.MonitorPage;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcErrorRepo;
import com.didi.rider.net.api.SplashService;
import com.didi.rider.net.entity.SplashEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.service.location.LocationUploader;
import com.didi.rider.service.push.ConnectionNotificationListener;
import com.didi.rider.service.push.GeTuiPushListener;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didi.rider.statemachine.callback.TripEventAdapter;
import com.didi.rider.statemachine.callback.TripEventListener;
import com.didi.rider.util.ToastUtil;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.widget.ToolbarChangeListener;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Request;
import com.didi.soda.router.RouteCallback;
import com.didi.soda.router.RouteHandler;
import com.didi.soda.router.SodaRouter;
import com.didi.soda.router.annotation.Route;
import com.didi.upgrade.sdk.DownloadEntity;
import com.didi.upgrade.sdk.Logger;
import com.didi.upgrade.sdk.Upgrade;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.foundation.util.ProcessUtil;

/**
 * Main activity and router handler; views are bound in onActivityCreate, so every view field is
 * null until ButterKnife.bind has run.
 */
@Route
public class RiderMainActivity extends RiderBaseActivity implements RouteHandler {
    /**
     * Side drawer that holds the navigation view; it stays locked closed unless opened through
     * openDrawer.
     */
    @BindView(R.id.rider_page_main_drawer)
    public DrawerLayout      mDrawerLayout;
    /**
     * Hosts the web page scene; its visibility decides whether a web or block page counts as
     * shown.
     */
    @BindView(R.id.rider_main_layout_web_page_container)
    ViewGroup                mWebPageContainer;
    @BindView(R.id.rider_page_main_navigation)
    LinearLayout             mNavigationView;
    /**
     * Hosts the business page scene and is also the parent for the card message and upgrade
     * components.
     */
    @BindView(R.id.rider_activity_main_container)
    public ChangeHandlerFrameLayout mContainer;
    @BindView(R.id.sofa_activity_main_toolbar)
    ViewGroup                mToolbarLayout;

    /**
     * Set anew on each resume by checkUpgrade; cancelUpgrade cancels it and resets it to null.
     */
    private Upgrade          upgrade;
    private Logger2 logger = Loggers.getLogger("RiderMainActivity");
    private RiderStateMachine stateMachine;
    private TripRepo                  tripRepo;
    private RpcErrorRepo              rpcErrorRepo;
    private StateCreateCallback       stateListener;
    private TripEventListener         tripStateCallback;
    /**
     * Installed on mContainer in installHomePage; holds the single root business page and is
     * returned by getInstrument.
     */
    private Instrument                businessScene;
    /**
     * Stays null until the first web page is opened through ensureWebPageScene; closeWebPage and
     * isPageOfClass handle the null case.
     */
    private Instrument                webPageScene;
    private ComponentManager          componentManager;
    /**
     * Gathers the RPC error and station name subscriptions so onDestroy can dispose them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables    = new io.reactivex.disposables.CompositeDisposable();
    private DrawerLayoutListener      drawerListener = new DrawerLayoutListener();
    /**
     * Attached to the web page scene. When a page scope ends and nothing is left on that scene's
     * stack, the web container is hidden and the toolbar comes back unless a trip is running.
     */
    private IScopeLifecycle scopeLifecycle = new EmptyScopeLifecycle() {
        @Override
        public void onDestroy(ScopeContext scope) {
            super.onDestroy(scope);
            if (webPageScene == null || webPageScene.getBackStackSize() == 0) {
                setWebPageVisible(false);
                setToolbarVisible(!TripRepo.getInstance().hasTrip());
            }
        }
    };
    private UpgradeLogger             upgradeLogger = new UpgradeLogger();

    /**
     * Registration happens in the constructor, so each new instance registers itself as the
     * handler for the app host and the "main" path.
     */
    public RiderMainActivity() {
        // this activity handles the routes of the app host and the "main" path
        SodaRouter.registerHost("appscheme://portal.example", this);
        SodaRouter.registerPath("main", this);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        // Views must be bound here, before installHomePage and initComponents read mContainer and
        // mNavigationView.
        setContentView(R.layout.rider_activity_main);
        ButterKnife.bind(this);

        // Removes the window background so only the layout's own views paint the screen; the flags
        // let the activity show over the lock screen and turn the screen on.
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        tripRepo = TripRepo.getInstance();
        stateMachine = RiderStateMachine.getInstance();
        componentManager = new ComponentManager();

        // The business scene must exist before updateContentByState and the state callbacks call
        // setBusinessPage, which reads businessScene.
        installHomePage(savedInstanceState);
        initComponents(savedInstanceState);

        // commitAllowingStateLoss keeps the commit from throwing if the activity state has already
        // been saved.
        getFragmentManager().beginTransaction().replace(R.id.rider_activity_map_container, new MapFragment())
                .commitAllowingStateLoss();

        initCardMessageComponent();
        subscribeRpcErrors();
        // Later state changes reach setBusinessPage through these callbacks, while the next call
        // sets the page for the state that is current right now.
        registerStateCallbacks();
        subscribeStationChanged();
        updateContentByState(RiderStateMachine.getInstance());
        fetchTrip();
        TripSoundManager.getInstance().init(getApplication());
        loadSplashBanner();
        handleLinkUrl();
        LocationUploader.getInstance().start();
        ConnectionNotificationListener.showConnectionNotification();
        MonitorManager.start();
        EnergySavingManager.getInstance().start();
        UserRepo.getInstance().loadUser();
        RiderTrackerSDKUtil.init(getApplication());
        configureLocation();
        IdentityCheckManager.getInstance().checkIdentity(new IdentityCheckManager.SimpleInfoCheckCallBack(true, 700006));
        TraceUtil.trackHomeShow();
        PushManager.notifyRiderPushServer();
    }

    private void initComponents(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops the saved router state for the navigation view, so the profile and menu
            // components start fresh instead of restoring old state.
            savedInstanceState.remove("LifecycleHandler.routerState" + mNavigationView.getId());
        }
        //用户信息
        UserProfileComponent userProfileComponent = new UserProfileComponent(mNavigationView);
        //侧滑菜单
        MenuComponent toolbarMenuComponent = new MenuComponent(mNavigationView);

        addComponent(userProfileComponent);
        addComponent(toolbarMenuComponent);
        initDrawer();
    }

    private void initCardMessageComponent() {
        addComponent(new CardMessageComponent(mContainer));
    }

    private void configureLocation() {
        ILocation      iLocation      = ServiceManager.getService(ILocation.class);
        // The location service may be missing, so each setting runs only when its config flag is
        // on and the service is not null.
        if (ApolloConfig.isGps9FrequencyEnabled() && null != iLocation) {
            iLocation.setIntervalMode(DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY);
        }

        //Delay 10s change locate mode of GPS
        if (ApolloConfig.isLowPowerGpsModeEnabled() && iLocation != null) {
            // The Handler uses the looper of the calling thread, which is the main thread here;
            // the locate mode switches 10000 ms after create.
            new Handler().postDelayed(() -> {
                iLocation.setLocateMode(Config.LocateMode.SAVE_GPS_POWER);
            }, 10000);
        }
    }

    private void handleLinkUrl() {
        // A "linkUrl" extra in the launching intent is opened through the router once, when the
        // activity is created.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("linkUrl"))) {
            String linkUrl = bundle.getString("linkUrl");
            if (!TextUtils.isEmpty(linkUrl)) {
                SodaRouter.getInstance().path(linkUrl).open();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: user data is refreshed, an upgrade is checked again and any
        // pending push link is opened.
        UserRepo.getInstance().refreshUser();
        UserRepo.getInstance().fetchUserInfo(getScopeContext());
        checkUpgrade();

        // Reads the activity's current intent; the push payload is cleared once used, so a later
        // resume does not open the same link again.
        handlePushIntent(getIntent());
        FloatingService.start(getApplicationContext());
        componentManager.resume();
    }

    private void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String link = null;
        // The push payload arrives as a serializable "OutsideMessage" extra; only a non-empty
        // Android link is acted on.
        if (bundle.getSerializable("OutsideMessage") != null) {
            GeTuiPushListener.OutsideMessage outsideMessage = (GeTuiPushListener.OutsideMessage) bundle
                    .getSerializable("OutsideMessage");
            if (outsideMessage != null && !TextUtils.isEmpty(outsideMessage.mAndroidPushLink)) {
                link = outsideMessage.mAndroidPushLink;
            }
        }

        if (!TextUtils.isEmpty(link)) {
            // consume the push message so it is opened only once
            bundle.putSerializable("OutsideMessage", null);
            // getExtras returns a copy, so the bundle with the cleared message has to be written
            // back into the intent for the next resume to see it.
            intent.putExtras(bundle);
            SodaRouter.getInstance().path(link).open();
        }
    }

    /**
     * Asks for the splash screen config. Only the first element is used: with an image URL it is
     * stored with its redirect and expiry and its image is preloaded; an empty response, a missing
     * URL or a failure clears the storage.
     */
    private void loadSplashBanner() {
        final SplashBannerStorage splashBannerStorage = new SplashBannerStorage();
        RpcServiceFactory.createService(SplashService.class)
                .getSplashScreen(new RiderRpcCallback<SplashEntity>() {
                    @Override
                    public void onRpcSuccess(SplashEntity data, long time) {
                        if (data == null || data.elements == null || data.elements.size() == 0) {
                            logger.info("loadSplashBanner success: but data or elements is empty");
                            splashBannerStorage.clear();
                            return;
                        }

                        SplashEntity.SplashElementEntity entity = data.elements
                                .get(0);
                        if (entity == null || TextUtils.isEmpty(entity.imageUrl)) {
                            logger.info("loadSplashBanner success: but entity or imageUrl is empty");
                            splashBannerStorage.clear();
                            return;
                        }

                        splashBannerStorage.setData(new SplashBannerStorage.SplashBannerEntity(entity.imageUrl,
                                entity.redirectUrl,
                                entity.expireAt));
                        loadBannerImage(entity.imageUrl);
                        logger.info("loadSplashBanner success");
                    }

                    @Override
                    public void onRpcFailure(SFRpcException e) {
                        logger.info("loadSplashBanner onRpcFailure: " + e.getMessage());
                        splashBannerStorage.clear();
                    }
                });
    }

    private void loadBannerImage(String imageUrl) {
        // preload loads the image into Glide's cache without showing it anywhere.
        Glide.with(this).load(imageUrl).preload();
    }

    /**
     * Picks the page from the current state flags. Waiting-timeout is checked first, on-the-way or
     * waiting gives the trip page, online or offline gives the receive-order page, and any other
     * state leaves the page as it is.
     */
    private void updateContentByState(RiderStateMachine machine) {
        logger.info("updateContentByState: " + machine);
        if (machine.isWaitingTimeout()) {
            setBusinessPage(WaitingTimeoutPage.class);
        } else if (machine.isOnTheWay() || machine.isWaiting()) {
            setBusinessPage(TripPage.class);
        } else {
            if (machine.isOnline() || machine.isOffline()) {
                setBusinessPage(ReceiveOrderPage.class);
            }
        }
    }

    /**
     * Success is only logged; a failure shows a toast and changes no page.
     */
    private void fetchTrip() {
        tripRepo.fetchTrip(getScopeContext(), new TripRepo.Callback<TripEntity>() {
            @Override
            public void onSuccess(TripEntity data) {
                logger.info("fetchTrip onSuccess");
            }

            @Override
            public void onFailure(SFRpcException ex) {
                logger.info("fetchTrip onFailure ex: " + ex);
                ToastUtil.showToast(getApplicationContext(), getString(R.string.rider_trip_fetch_failed));
            }
        });
    }

    /**
     * Replaces the business scene's root page unless the top page is already of the requested
     * class, so repeated state callbacks don't rebuild the page. For example, two state events in
     * a row with no trip both ask for ReceiveOrderPage, and the second returns early.
     */
    void setBusinessPage(Class<? extends Page> createdPage) {
        Page curPage = businessScene.getTopPage();
        logger.info("setBusinessPage on state: " + stateMachine + "\nwith curPage: " + curPage +
                " and targetPage: " + createdPage);
        if ((curPage != null) && (curPage.getClass().equals(createdPage))) {
            logger.info("setBusinessPage: Repeat page{%s} to set and return!", createdPage);
            return;
        }

        try {
            Page page = newPage(createdPage);
            // setRootPage makes the new page the only root of the business scene.
            businessScene.setRootPage(page);
        } catch (InstantiationException | IllegalAccessException error) {
            logger.info("setBusinessPage error: " + error);
        }
    }

    /**
     * Builds the page by reflection, so every page class used here needs an accessible no-argument
     * constructor; construction errors are logged by setBusinessPage.
     */
    private Page newPage(Class<? extends Page> createdPage) throws InstantiationException, IllegalAccessException {
        return createdPage.newInstance();
    }

    /**
     * Drops requests that have no target or that arrive while the activity is finishing or
     * destroyed. WebPage targets get the request URL added under "url" (a bundle is created if
     * needed), and only PageWrapper targets are opened.
     */
    @Override
    public void route(Request request, RouteCallback callback) {
        if (request.getTarget() == null) {
            logger.error("openRoute error: Target is null !!");
            return;
        }

        if (isFinishing() || isDestroyed()) {
            logger.error("openRoute error: Activity is finished !!");
            return;
        }

        Bundle bundle = request.getExtras();
        if (request.getTarget() != null && WebPage.class.isAssignableFrom(request.getTarget())) {
            bundle = bundle == null ? new Bundle() : bundle;
            bundle.putString("url", request.getUrl());
        }
        if (PageWrapper.class.isAssignableFrom(request.getTarget())) {
            openRoutePage(request.getTarget(), bundle);
        }
    }

    /**
     * The monitor page opens in its own activity, the equipment page in the web scene, and every
     * other page in a wrapper activity unless handleUnregisterError takes it over.
     */
    protected void openRoutePage( Class targetClass, Bundle bundle) {
        logger.info("openRoutePage: " + targetClass + ":" + bundle);

        if (targetClass == MonitorPage.class) {
            MonitorActivity.start(this, targetClass, bundle);
        } else if (targetClass == CheckEquipmentWebPage.class) {
            openEquipmentPage(targetClass, bundle);
        } else {
            if (handleUnregisterError(bundle)) {
                return;
            }
            WrapperActivity.start(this, targetClass, bundle);
        }
    }

    /**
     * When the bundle holds error code 300 and a non-empty "url" string, that URL opens in the web
     * scene here and true is returned, so no wrapper activity starts.
     */
    private boolean handleUnregisterError(Bundle bundle) {
        if (bundle != null
                && bundle.get("extra_error_code") instanceof Integer
                && ((int) bundle.get("extra_error_code") == 300)
                && bundle.get("url") instanceof String) {
            String url = (String) bundle.get("url");
            logger.info("handleUnregisterError url: " + url);
            if (!TextUtils.isEmpty(url)) {
                openWebPage(url);
                // Must follow openWebPage, which makes the toolbar visible; this call then hides
                // it again.
                setToolbarVisible(false);
                startMainActivityIfNeeded2();
                return true;
            }
        }

        return false;
    }

    private void initDrawer() {
        // Locked closed so a swipe cannot open the drawer; DrawerLayoutListener unlocks it while
        // it is open and locks it again when it closes.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(drawerListener);
    }

    private void installHomePage(Bundle savedInstanceState) {
        // drop the router state saved for the container before it is restored
        if(savedInstanceState != null){
            // Removing the saved router state makes the scene install with no restored pages, so
            // the root page always comes from the current state.
            savedInstanceState.remove("LifecycleHandler.routerState" + mContainer.getId());
        }
        logger.info("installHomePage after remove savedInstanceState: " + savedInstanceState);
        businessScene = InstrumentFactory.install(this, mContainer, savedInstanceState);
        businessScene.addChangeListener(new ToolbarChangeListener(mToolbarLayout));
        // Both scenes use the same dialog container view.
        businessScene.setDialogContainer((DialogFrameLayout) findViewById(R.id.skeleton_dialog_container));
    }

    private void subscribeRpcErrors() {
        rpcErrorRepo = RpcErrorRepo.getInstance();

        // Errors go through the filter first, then to the consumer; stream errors are only logged.
        io.reactivex.disposables.Disposable disposable = rpcErrorRepo
                .subscribeToErrors(this::filterUserStateError, this::acceptUserStateError, this::onUserStateError);
        disposables.add(disposable);
    }

    final boolean filterUserStateError(RpcErrorRepo.RpcErrorModel model) throws Exception {
        logger.info("registerUserStateError filter: " + model);
        // Only errors that are not token-invalid, not network and not silent get through, since
        // those three kinds are not handled here.
        return !rpcErrorRepo.isTokenInvalid(model) && !rpcErrorRepo.isNetworkError(model)
                && !rpcErrorRepo.isSilentError(model);
    }

    final void acceptUserStateError(RpcErrorRepo.RpcErrorModel model) throws Exception {
        logger.info("registerUserStateError accept: " + model);
        handleError(model);
    }

    final void onUserStateError(Throwable error) throws Exception {
        logger.error("registerUserStateError onError: " + error);
    }

    /**
     * Blocked user status opens a web page; any other error that passed the filter shows its
     * message as a toast, if it has one.
     */
    private void handleError(RpcErrorRepo.RpcErrorModel model) {
        logger.info("handleError: " + model);
        if (rpcErrorRepo.isUserStatusBlocked(model)) {
            handleUserStateBlockError(model);
        } else {
            showErrorToast(model);
        }
    }

    private void handleUserStateBlockError(RpcErrorRepo.RpcErrorModel rpcErrorModel) {
        logger.info("handleUserStateBlockError rpcErrorModel: " + rpcErrorModel);
        RpcErrorRepo.RpcErrorModel old = RpcErrorRepo.getInstance().getLastError();
        // Skips work when a web page is already visible and this error equals the last recorded
        // one, so a repeated block error does not reload the page.
        if (isBlockPageShown() && rpcErrorModel.equals(old)) {
            logger.error("handleUserStateBlockError block page is shown and return!");
            return;
        }

        String url = rpcErrorModel.mH5Url;
        if (TextUtils.isEmpty(url)) {
            logger.error("handleUserStateBlockError url is empty!!");
        } else {
            openWebPage(url);
            // openWebPage has already shown the toolbar, so this hides it afterwards only when the
            // error model asks for that.
            if (RpcErrorRepo.getInstance().shouldHideToolbar(rpcErrorModel)) {
                setToolbarVisible(false);
            }
        }
    }

    private boolean isBlockPageShown() {
        // isShown is true only when the container and all its ancestors are visible and attached,
        // so any visible web page counts, not just a block page.
        boolean shown = mWebPageContainer == null ? false : mWebPageContainer.isShown();
        logger.info("isBlockPageShown: " + shown);
        return shown;
    }

    /**
     * Installed once with no saved state; the scope lifecycle and dialog container are attached at
     * that point only.
     */
    private void ensureWebPageScene() {
        if (webPageScene == null) {
            webPageScene = InstrumentFactory.install(this, mWebPageContainer, null);
            webPageScene.addScopeLifecycle(scopeLifecycle);
            webPageScene.setDialogContainer((DialogFrameLayout) findViewById(R.id.skeleton_dialog_container));
        }
    }

    private void openWebPage(String url) {
        ensureWebPageScene();

        // An existing RiderWebPage on top is reused by loading the new URL; otherwise a new one
        // becomes the root. Either way the container and toolbar are then shown.
        if (isPageOfClass(webPageScene, RiderWebPage.class)) {
            ((RiderWebPage) webPageScene.getTopPage()).loadUrl(url);
        } else {
            RiderWebPage page = new RiderWebPage.Builder(url).build();
            webPageScene.setRootPage(page);
        }

        setWebPageVisible(true);
        setToolbarVisible(true);
    }

    private void openEquipmentPage(Class targetClass, Bundle bundle) {
        // Does nothing without an "equipmenturl" entry, or when the same page class is already on
        // top of the web scene.
        if (bundle == null || !bundle.containsKey("equipmenturl")) {
            return;
        }

        ensureWebPageScene();
        if (isPageOfClass(webPageScene, targetClass)) {
            return;
        }

        Page page = PageFactory.create(targetClass, bundle);
        webPageScene.setRootPage(page);
        setWebPageVisible(true);
        // Unlike openWebPage, the toolbar is hidden while the equipment page shows.
        setToolbarVisible(false);
    }

    /**
     * Matches the exact class of the top page, so a subclass does not count; a null scene or empty
     * stack gives false.
     */
    private boolean isPageOfClass(Instrument scene, Class targetClass) {
        Page page = scene != null ? scene.getTopPage() : null;
        return page != null && page.getClass().equals(targetClass);
    }

    private void showErrorToast(RpcErrorRepo.RpcErrorModel model) {
        if (model != null && !TextUtils.isEmpty(model.mErrorMsg)) {
            com.didi.sofa.utils.ToastHelper.show(getApplicationContext(), model.mErrorMsg);
        }
    }

    private void registerStateCallbacks() {
        registerStateSwitchCallback();
        registerTripCallback();
    }

    private void unregisterStateCallbacks() {
        // Removes the same listener objects that were added, so the machine keeps no reference to
        // this activity after destroy.
        stateMachine.removeStateCreateCallback(stateListener);
        stateMachine.removeTripEventListener(tripStateCallback);
    }

    private void registerStateSwitchCallback() {

        // The listener is created once and kept, so unregisterStateCallbacks can remove that same
        // instance.
        if (stateListener == null) {
            stateListener = new StateCreateCallback() {
                @Override
                public void on(Class<? extends State> clazz) {
                    // Each new state updates the toolbar, records the state for tracking and picks
                    // the business page from whether a trip exists, not from the state flags.
                    boolean hasTrip = tripRepo.hasTrip();
                    logger.info("on state: " + clazz + " hasTrip: " + hasTrip);
                    updateToolbarState(hasTrip);
                    RiderTrackerSDKUtil.trackState(clazz);
                    updateBusinessPage(hasTrip);
                }

                private void updateBusinessPage(boolean hasTrip) {
                    // No trip gives the receive-order page; with a trip, waiting-timeout gives its
                    // own page and any other state gives the trip page.
                    Class targetPage =
                            !hasTrip ? ReceiveOrderPage.class :
                                    (stateMachine.isWaitingTimeout() ? WaitingTimeoutPage.class : TripPage.class);

                    setBusinessPage(targetPage);
                }

                private void updateToolbarState(boolean hasTrip) {
                    // A running trip hides the toolbar, closes the drawer and brings this activity
                    // forward; without a trip the toolbar is shown.
                    if (hasTrip) {
                        mToolbarLayout.setVisibility(View.GONE);
                        closeDrawer();
                        startMainActivityIfNeeded2();
                    } else {
                        mToolbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
        stateMachine.addStateCreateCallback(stateListener);
    }

    private void registerTripCallback() {
        if (tripStateCallback == null) {
            tripStateCallback = new TripEventAdapter() {
                @Override
                public void onTripFinish() {
                    logger.info("onTripFinish");
                    startMainActivityIfNeeded2();
                    fetchPoiFeedback();
                }

                private void fetchPoiFeedback() {
                    logger.info("fetchPoiFeedback");
                    FeedbackRepo feedbackRepo = RepoFactory.getRepo(FeedbackRepo.class);
                    feedbackRepo.fetchPoiFeedbackQuestion(getScopeContext());
                }
            };
        }

        logger.info("registerTripStateSwitchCallback: " + tripStateCallback);
        // Added on each call; registerStateCallbacks calls it once, from onActivityCreate.
        stateMachine.addTripEventListener(tripStateCallback);
    }

    private void subscribeStationChanged() {
        // Every station name change only brings this activity forward; errors are logged.
        io.reactivex.disposables.Disposable disposable = TripRepo.getInstance()
                .subscribeStationName(this::onStationChanged, this::onStationError);
        disposables.add(disposable);
    }

    final void onStationChanged(String event) throws Exception {
        logger.info("subscribeStationChanged accept: " + event);
        startMainActivityIfNeeded2();
    }

    final void onStationError(Throwable error) throws Exception {
        logger.error("subscribeStationChanged onError: " + error);
    }

    /**
     * Brings this activity forward unless face detection is running. It relaunches only when the
     * app is in the background or this window has no focus; for example, a rider in another app
     * who gets a trip state change sees this screen come back. CLEAR_TOP removes activities
     * stacked above this one in the task.
     */
    private void startMainActivityIfNeeded2() {
        if (FaceDetectionUtil.getInstance().isDetecting()) {
            logger.warn("startMainActivityIfNeeded() called isFaceDetecting");
            return;
        }

        boolean isRunningInForeground = ProcessUtil.isRunningInForeground(this);
        boolean hasWindowFocus = hasWindowFocus();
        logger.info("startMainActivityIfNeeded isRunningInForeground: " + isRunningInForeground +
                " hasWindowFocus: " + hasWindowFocus);
        if (!isRunningInForeground || !hasWindowFocus) {
            startActivity(new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * 在onResume就检查升级
     */
    private void checkUpgrade() {
        // Builds a fresh upgrade checker on each resume from the user's city, phone and uid and
        // the last known location, using 0.0 for both coordinates when none is known.
        ILocation locationService = ServiceManager.getService(ILocation.class);
        DIDILocation locationInfo   = locationService.getLastLocation();
        upgrade = new Upgrade.Builder()
                .setContext(getApplicationContext())
                .setCityId(UserRepo.getInstance().getCityId())
                .setPhone(UserRepo.getInstance().getPhone())
                .setUid(UserRepo.getInstance().getUid())
                .setLocation(locationInfo == null ? 0.0 : locationInfo.getLatitude(),
                        locationInfo == null ? 0.0 : locationInfo.getLongitude())
                .setLogger(upgradeLogger)
                .build();
        upgrade.check(new Upgrade.CallBack<DownloadEntity>() {
            @Override
            public void success(DownloadEntity downloadEntity) {
                // No upgrade dialog is shown while a trip is running; a result without a download
                // URL cancels the checker, and a failed check is ignored.
                if (TripRepo.getInstance().hasTrip()) {
                    return;
                }

                if (downloadEntity != null && (!TextUtils.isEmpty(downloadEntity.mUrl))) {
                    showUpgradeDialog(downloadEntity);
                } else {
                    cancelUpgrade();
                }
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    public void showUpgradeDialog(DownloadEntity downloadEntity) {
        // At most one upgrade component exists at a time; the presenter gets the download data
        // before the view is shown on the business scene.
        if (!isActive()) {
            return;
        }
        UpgradeComponent upgradeComponent = (UpgradeComponent) getComponent(UpgradeComponent.class);
        if (upgradeComponent != null) {
            return;
        }

        upgradeComponent = new UpgradeComponent(mContainer);
        addComponent(upgradeComponent);
        ((UpgradePresenter) upgradeComponent.getPresenter()).setDownloadData(downloadEntity);
        ((UpgradeView) upgradeComponent.getLogicView()).show(businessScene);
    }

    private void cancelUpgrade() {
        if (upgrade != null) {
            upgrade.cancel();
            upgrade = null;
        }
    }

    /**
     * Sends the upgrade library's log messages to the "Upgrade" logger at info level.
     */
    static class UpgradeLogger implements Logger.Log {
        Logger2 mLogger = Loggers.getLogger("Upgrade");

        @Override
        public void log(String tag, String msg) {
            mLogger.info("tag = tag log : " + msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown removes the drawer listener, state callbacks, upgrade check, notification,
        // subscriptions and components before any process kill.
        super.onDestroy();
        if (mDrawerLayout != null) {
            mDrawerLayout.removeDrawerListener(drawerListener);
        }
        unregisterStateCallbacks();
        cancelUpgrade();
        ConnectionNotificationListener.cancelConnectionNotification();
        disposables.dispose();
        componentManager.destroy();

        boolean isRiderOffline = RiderStateMachine.getInstance().isOffline();
        boolean authenticated  = UserRepo.getInstance().isAuthenticated();
        logger.info("onDestroy riderOffline: " + isRiderOffline + " authenticated: " + authenticated);
        // The process is killed only when the rider is offline and still authenticated; an online
        // rider, or a logged-out user, keeps the process running.
        if (isRiderOffline && authenticated) {
            logger.warn("onDestroy Kill process.");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public Instrument getInstrument() {
        // Exposes the business scene as this activity's instrument.
        return businessScene;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: close the drawer, pop the upgrade dialog, go back in a
        // shown equipment page, stop once state is saved, then let the business scene go back;
        // only if none of them handles it does the default back run.
        if (closeDrawer()) {
            logger.info("onBackPressed: closeDrawer and return");
            return;
        }

        UpgradeComponent upgradeComponent = (UpgradeComponent) getComponent(UpgradeComponent.class);
        if (upgradeComponent != null && ((UpgradeView) upgradeComponent.getLogicView()).isShown()) {
            ((UpgradePresenter) upgradeComponent.getPresenter()).pop();
            logger.info("onBackPressed: UpgradeComponent pop and return");
            return;
        }

        if (isBlockPageShown() && isPageOfClass(webPageScene, CheckEquipmentWebPage.class)) {
            webPageScene.handleBack();
            logger.info("onBackPressed: mWebPageInstrument.handleBack() and return");
            return;
        }

        // After the state is saved, scene changes are skipped, and so is the default back.
        if (mStateSaved) {
            return;
        }

        if (!businessScene.handleBack()) {
            logger.info("onBackPressed: super.onBackPressed()");
            super.onBackPressed();
        }
    }

    //-------------------------------------------- 侧滑 begin --------------------------------------------//

    @OnClick
    public void openDrawer() {
        // Account data is fetched only when the drawer actually opens; the click is tracked either
        // way.
        if (!isDrawerOpen()) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            RepoFactory.getRepo(AccountRepo.class).fetchAccountData(getScopeContext());
        }
        TraceUtil.trackHomeMenuClick();
    }

    /**
     * Returns whether it closed the drawer, which lets onBackPressed use up the press.
     */
    private boolean closeDrawer() {
        if (isDrawerOpen()) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    private boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }
    //-------------------------------------------- 侧滑 end --------------------------------------------//
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // startActivity also ends up here, so every activity started from this one gets the custom
        // open transition.
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.provider_activity_open_enter, R.anim.provider_activity_open_exit);
    }

    /**
     * Pops every web page, hides the container and shows the toolbar again unless a trip is
     * running; does nothing before the web scene exists.
     */
    public void closeWebPage(){
        logger.info("closeWebPage() called");
        if(webPageScene == null){
            return;
        }
        webPageScene.popAll();
        setWebPageVisible(false);
        setToolbarVisible(!TripRepo.getInstance().hasTrip());
    }
    private void setToolbarVisible(boolean visible) {
        // Guards against toolbar updates from callbacks that arrive after the activity is
        // destroyed.
        if (!isDestroyed()) {
            mToolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setWebPageVisible(boolean visible) {
        mWebPageContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlocks the drawer while it is open so it can be swiped shut, and locks it closed again once
     * it closes.
     */
    class DrawerLayoutListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (mDrawerLayout == null) {
                return;
            }
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            TraceUtil.trackDrawerShow();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (mDrawerLayout == null) {
                return;
            }
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @OnClick
    public void openDebug() {
    }
}
