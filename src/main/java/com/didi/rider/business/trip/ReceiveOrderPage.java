/*
 * Runs a page that stacks card components in a CardLayout, feeds them from repository
 * subscriptions and reacts to lifecycle, scroll and back-press events. onCreate gathers the repos
 * and starts the subscriptions, whose callbacks push achievement, banner, trip-node and feedback
 * data into components or dialogs, while onResume refetches achievement, banner and rider level
 * data. A blocking RPC error hides the card layout and switches the title bar to its block style.
 * Top-offset changes flip the title bar between block and normal styles as the layout crosses
 * zero. Leaving takes two back presses within three seconds, and onDestroy or onFinalize tear down
 * the dialogs, the subscriptions and the state listener.
 */
package com.didi.rider.business.trip;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.Component;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.app.nova.skeleton.title.TitleBarAttr;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.component.achievement.AchievementComponent;
import com.didi.rider.component.achievement.AchievementContract;
import com.didi.rider.component.appstatus.AppStatusComponent;
import com.didi.rider.component.banner.BannerComponent;
import com.didi.rider.component.banner.BannerContract;
import com.didi.rider.component.helppanel.HelpPanelComponent;
import com.didi.rider.component.helppanel.HelpPanelContract;
import com.didi.rider.component.online.OnlineComponent;
import com.didi.rider.component.online.OnlineContract;
import com.didi.rider.component.riderlevel.RiderLevelComponent;
import com.didi.rider.component.riderlevel.RiderLevelContract;
import com.didi.rider.component.verify.Contract;
import com.didi.rider.component.verify.UserVerifyComponent;
import com.didi.rider.data.AccountRepo;
import com.didi.rider.data.AchievementRepo;
import com.didi.rider.data.FeedbackRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.CustomViewDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.net.RpcErrorRepo;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.net.entity.OnlineStatEntity;
import com.didi.rider.net.entity.PoiFeedbackEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.widget.CardLayout;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

/**
 * Acts as the CardLayout's sticky-height and top-offset listener; both roles are registered on
 * mRootView in onCreate, so getChildStickyHeight and onTopOffsetChanged can only be called after
 * that.
 */
public class ReceiveOrderPage extends TripCardPage
        implements CardLayout.OnChildStickyListener, CardLayout.OnTopOffsetChangedListener {

    private Logger2 logger = Loggers.getLogger("ReceiveOrderPage");
    /**
     * Collects the trip, RPC error and achievement subscriptions so teardown can dispose them in
     * one call; an RxJava CompositeDisposable that is already disposed disposes anything added to
     * it later at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper and used only for the delayed dismissal of the thank-you dialog.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.rider_page_root_view)
    CardLayout mRootView;

    /**
     * True between a first back press and either a second press or the reset posted 3000 ms later.
     */
    private boolean exitPending = false;
    /**
     * Bound to the constructing thread's looper; it carries the exit-pending reset and is emptied
     * in teardown.
     */
    private Handler handler = new Handler();

    /**
     * Holds the AccountRepo, which supplies the achievement stream and the achievement and rider
     * level fetches.
     */
    private AccountRepo achievementRepo;
    /**
     * Holds the AchievementRepo, which is the source of banner fetches and banner updates.
     */
    private AchievementRepo bannerRepo;
    private UserRepo userRepo;
    private RpcErrorRepo rpcErrorRepo;
    private FeedbackRepo poiFeedbackRepo;
    private CustomViewDialog feedbackDialog;
    private CustomViewDialog thankYouDialog;
    /**
     * Last offset passed to onTopOffsetChanged; it is updated even when the style switch is
     * skipped, so the next visible change compares against the true previous position.
     */
    private int lastTopOffset;
    private OnlineOfflineCallback stateListener;
    /**
     * Assigned only when fetchBanners finds no user info, and unsubscribed once a non-null user
     * info arrives.
     */
    private Subscription userInfoSubscription;

    /**
     * These references are kept because getChildStickyHeight, the banner callback and
     * getStickyView need them; the help panel is not kept and is looked up again through
     * getComponent.
     */
    private OnlineComponent onlineComponent;
    private UserVerifyComponent userVerifyComponent;
    private AchievementComponent achievementComponent;
    private RiderLevelComponent riderLevelComponent;
    private BannerComponent bannerComponent;

    public ReceiveOrderPage() {
        // Hotpatch instrumentation hook; never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.rider_page_receive_order, parent, false);
    }

    @Override
    public void setupComponents(View rootView) {
        super.setupComponents(rootView);
        addComponent(new AppStatusComponent(mRootView));
        onlineComponent = new OnlineComponent(mRootView);
        addComponent(onlineComponent);
        userVerifyComponent = new UserVerifyComponent(mRootView);
        addComponent(userVerifyComponent);
        achievementComponent = new AchievementComponent(mRootView);
        addComponent(achievementComponent);
        riderLevelComponent = new RiderLevelComponent(mRootView);
        addComponent(riderLevelComponent);
        // The help panel is added only if pack-up packages exist at setup time; nothing in this
        // class adds it later, so every later use must allow for its absence.
        if (TripRepo.getInstance().hasPackUpPackages2()) {
            addComponent(new HelpPanelComponent(mRootView));
        }
        bannerComponent = new BannerComponent(mRootView);
        addComponent(bannerComponent);
    }

    /**
     * 负责所有数据订阅操作
     * 页面OnCreate时调用
     */
    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // Repos are assigned before the subscribe calls and startCardScrollAnimation below,
        // because each of those dereferences one of these fields.
        achievementRepo = RepoFactory.getRepo(AccountRepo.class);
        bannerRepo = RepoFactory.getRepo(AchievementRepo.class);
        userRepo = UserRepo.getInstance();
        rpcErrorRepo = RpcErrorRepo.getInstance();
        poiFeedbackRepo = RepoFactory.getRepo(FeedbackRepo.class);
        subscribeAchievement();
        subscribeBanners();
        subscribeRpcErrors();
        // The listeners are registered after rpcErrorRepo is set, since onTopOffsetChanged reads
        // it on every call.
        mRootView.setOnChildStickyListener(this);
        mRootView.setOnTopOffsetChangedListener(this);
        startCardScrollAnimation();
        registerStateListener();
        subscribePoiFeedback();
        subscribeTripEvents();
    }

    private void subscribeTripEvents() {
        // Both trip subscriptions go into disposables so that teardown stops them.
        disposables.add(TripRepo.getInstance()
                .subscribeCount(this::onDeliveryTypeChanged, this::onDeliveryTypeError));
        disposables.add(TripRepo.getInstance()
                .subscribeNodeCount(this::onNodeCountChanged, this::onNodeCountError));
    }

    final void onDeliveryTypeChanged(Integer deliveryType) throws Exception {
        logger.info("subscribeDeliveryTypeChanged deliveryType: " + deliveryType);
        // Only delivery type 1 (isStatusOne) triggers a banner fetch. Other types
        // are only logged.
        if (TripStatusChecks.isStatusOne(deliveryType)) {
            fetchBanners();
        }
    }

    final void onDeliveryTypeError(Throwable throwable) throws Exception {
        logger.error("subscribeDeliveryTypeChanged: " + throwable);
    }

    // Hide the help panel when there are no pack-up packages
    final void onNodeCountChanged(TripEntity.NodeCountEntity nodeCountEntity) throws Exception {
        logger.info("subscribeNodeCountChanged nodeCountEntity: " + nodeCountEntity);
        // This only hides the panel; nothing here shows it again when packages return, and the
        // lookup returns null when the panel was never added.
        if (!nodeCountEntity.hasPackUpPackages()) {
            HelpPanelComponent component = getHelpPanelComponent();
            if (component != null) {
                component.setPanelVisible(false);
            }
        }
    }

    final void onNodeCountError(Throwable throwable) throws Exception {
        logger.error("subscribeNodeCountChanged: " + throwable);
    }

    private HelpPanelComponent getHelpPanelComponent() {
        // getComponent yields a plain Component; the instanceof test guards the cast and turns an
        // absent panel, a null, into a null return.
        Component component = getComponent(HelpPanelComponent.class);
        if (component instanceof HelpPanelComponent) {
            return (HelpPanelComponent) component;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so achievement, banner and rider level data
        // are refreshed whenever the page returns to the front.
        achievementRepo.fetchAchievementData(getScopeContext());//更新成就信息
        fetchBanners();
        achievementRepo.fetchRiderLevelData(getScopeContext());//更新骑手成长体系
    }

    /**
     * Banners are fetched only once user info exists; when it is null the fetch is deferred to the
     * user-info subscription, which fetches on the first non-null value.
     */
    private void fetchBanners() {
        logger.info("getBanners UserInfo: " + userRepo.getUserInfo());
        if (userRepo.getUserInfo() != null) {
            bannerRepo.fetchBanners();  //更新Banner运营活动
        } else {
            subscribeUserInfo();
        }
    }

    /************************** rpc error ***********************************/
    private void subscribeRpcErrors() {
        // Only errors that pass filterRpcError, meaning blocked user status, reach onRpcError; the
        // third callback only logs failures of the stream itself.
        Disposable disposable = rpcErrorRepo.subscribeToErrors(
                this::filterRpcError, this::onRpcError,
                this::onUserVerifyError);
        disposables.add(disposable);
    }

    final boolean filterRpcError(RpcErrorRepo.RpcErrorModel e) throws Exception {
        return rpcErrorRepo.isUserStatusBlocked(e);
    }

    final void onRpcError(RpcErrorRepo.RpcErrorModel rpcErrorModel) throws Exception {
        logger.info("accept rpcErrorModel: " + rpcErrorModel);
        handleRpcError(rpcErrorModel);
    }

    final void onUserVerifyError(Throwable throwable) throws Exception {
        logger.error("subscribeUserVerifyError onError: " + throwable);
    }

    private void handleRpcError(RpcErrorRepo.RpcErrorModel e) {
        // Set-online-status failures stop here even though they passed the filter; any other
        // blocked error hides the card layout, cancels its card scroll and applies the block
        // toolbar style.
        if (rpcErrorRepo.isSetOnlineStatusFailed(e)) {
            return;
        }
        setPageVisible(false);
        showRootDialog();
        applyBlockToolbarStyle();
    }

    private void setPageVisible(boolean visible) {
        if (mRootView != null) {
            // INVISIBLE keeps the layout space; once hidden, isRootViewShown is false, so
            // onTopOffsetChanged stops changing the toolbar style.
            mRootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /************************** state machine ***********************************/
    private void registerStateListener() {
        // One listener object is created and reused so that teardown removes the same instance it
        // added; each call to this method adds it to the state machine again.
        if (stateListener == null) {
            stateListener = new OnlineOfflineCallback() {
                {
                    // Hotpatch instrumentation hook; never runs
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable ignored) {}
                    }
                }

                @Override
                protected void onStateOnline() {
                    super.onStateOnline();
                    // Going online restarts the card scroll, and from then on getStickyView
                    // returns the header view instead of the online card.
                    startCardScrollAnimation();
                }
            };
        }
        RiderStateMachine.getInstance().addOnlineOfflineCallback(stateListener);
    }

    //poi打点反馈
    private void subscribePoiFeedback() {
        logger.info("subscribePoiFeedbackData");
        // The observer is registered with the scope context and is not added to disposables.
        poiFeedbackRepo.observePoiFeedback(getScopeContext(), poiFeedbackData -> onPoiFeedbackReceived(poiFeedbackData));
    }

    final void onPoiFeedbackReceived(PoiFeedbackEntity poiFeedbackData) {
        logger.info("subscribePoiFeedbackData receive: " + poiFeedbackData);
        showPoiFeedbackDialog(poiFeedbackData);
    }

    private void showPoiFeedbackDialog(final PoiFeedbackEntity poiFeedbackEntity) {
        // Exactly two options are required, because option 0 feeds the positive button and option
        // 1 the negative one; any other count, a null question or a hidden flag shows nothing.
        if (poiFeedbackEntity == null || !poiFeedbackEntity.isShow() || poiFeedbackEntity.poiQuestion == null
                || poiFeedbackEntity.poiQuestion.options == null
                || poiFeedbackEntity.poiQuestion.options.size() != 2) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        View mTitleDialogContentView = inflater.inflate(R.layout.rider_layout_feedback_title, null, false);
        TextView mTexTitleView = mTitleDialogContentView.findViewById(R.id.tv_feedback_title);
        mTexTitleView.setText(poiFeedbackEntity.poiQuestion.question);

        // A view can have only one parent, so the content is detached from any parent before it is
        // handed to a dialog.
        if (mTitleDialogContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTitleDialogContentView.getParent())
                    .removeView(mTitleDialogContentView);
        }

        final View mThxDialogContentView = inflater.inflate(R.layout.rider_layout_feedback_thx, null, false);

        if (mThxDialogContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mThxDialogContentView.getParent())
                    .removeView(mThxDialogContentView);
        }

        // If the scope lifecycle is no longer active, the method returns after inflation and no
        // dialog is shown.
        if (!getScopeContext().getLifecycle().isActive()) {
            logger.info("showFeedbackDialog() called with: page not alive");
            return;
        }

        // Any earlier feedback dialog is closed first so that feedbackDialog tracks only one
        // dialog.
        if (isPageAlive()) {
            dismissFeedbackDialog();
        }

        // The title argument is empty because the question text sits in the inflated title view;
        // option 0's label goes on the positive button and option 1's on the negative one, each
        // with the same two colour resources.
        feedbackDialog = DialogUtils.showCustomViewDialog(
                getScopeContext(),
                "",
                false,
                true,
                mTitleDialogContentView,
                poiFeedbackEntity.poiQuestion.options.get(0).content,
                R.color.rider_color_font_66,
                R.color.rider_color_ff,
                poiFeedbackEntity.poiQuestion.options.get(1).content,
                R.color.rider_color_font_66,
                R.color.rider_color_ff,
                new BaseDialog.DialogListener() {
                    {
                        // Hotpatch instrumentation hook; never runs
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {}
                        }
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        super.onPositiveButtonClicked();
                        logger.info("onPositiveButtonClicked() called poiId:" + poiFeedbackEntity.poiQuestion.poiId
                                + " type:" + poiFeedbackEntity.poiQuestion.options.get(0).type);
                        // Reports the chosen option's type together with the poi and question
                        // identifiers, then replaces the feedback dialog with the thank-you
                        // dialog.
                        RepoFactory.getRepo(FeedbackRepo.class)
                                .reportPoiFeedback(ReceiveOrderPage.this.getScopeContext(), poiFeedbackEntity.poiQuestion.poiId,
                                        poiFeedbackEntity.poiQuestion.poiName,
                                        poiFeedbackEntity.poiQuestion.questionId,
                                        poiFeedbackEntity.poiQuestion.options.get(0).type);
                        showThankYouDialog(mThxDialogContentView);
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        super.onNegativeButtonClicked();
                        logger.info("onNegativeButtonClicked() called poiId:" + poiFeedbackEntity.poiQuestion.poiId
                                + " type:" + poiFeedbackEntity.poiQuestion.options.get(1).type);
                        // Mirrors the positive branch, but sends option 1's type.
                        RepoFactory.getRepo(FeedbackRepo.class)
                                .reportPoiFeedback(ReceiveOrderPage.this.getScopeContext(), poiFeedbackEntity.poiQuestion.poiId,
                                        poiFeedbackEntity.poiQuestion.poiName,
                                        poiFeedbackEntity.poiQuestion.questionId,
                                        poiFeedbackEntity.poiQuestion.options.get(1).type);
                        showThankYouDialog(mThxDialogContentView);
                    }
                }
        );
    }

    private void dismissFeedbackDialog() {
        if (feedbackDialog != null) {
            feedbackDialog.dismiss();
            // Clearing the field makes a repeated call, such as the one in teardown, do nothing.
            feedbackDialog = null;
        }
    }

    private boolean isPageAlive() {
        return getScopeContext() != null && getScopeContext().getLifecycle().isActive();
    }

    private void showThankYouDialog(View mThxDialogContentView) {
        // When the page is no longer alive neither dialog is touched and no dismissal is
        // scheduled.
        if (!isPageAlive()) {
            return;
        }
        dismissFeedbackDialog();
        // The feedback dialog is dismissed just before, so the thank-you dialog replaces it
        // instead of stacking on top.
        thankYouDialog = DialogUtils.showCustomViewDialog(getScopeContext(), "", true, true, mThxDialogContentView);

        // After 3000 ms the thank-you dialog closes by itself, but only if the page is still alive
        // at that moment.
        mainHandler.postDelayed(new Runnable() {
            {
                // Hotpatch instrumentation hook; never runs
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void run() {
                if (isPageAlive()) {
                    dismissThankYouDialog();
                }
            }
        }, 3000L);
    }

    private void dismissThankYouDialog() {
        if (thankYouDialog != null) {
            thankYouDialog.dismiss();
        }
    }

    private void subscribeAchievement() {
        Disposable disposable = achievementRepo.subscribeAchievement(
                new ReceiveOrderPageLambda8(this), new ReceiveOrderPageLambda9(this));
        // Added to disposables so that teardown ends the achievement stream.
        disposables.add(disposable);
    }

    final void onAchievementChanged(OnlineStatEntity achievementInfo) throws Exception {
        logger.info("subscribeDataChanged achievementInfo: " + achievementInfo);
        achievementComponent.updateAchievement(achievementInfo);
    }

    final void onAchievementError(Throwable throwable) throws Exception {
        logger.error("subscribeDataChanged onError: " + throwable);
    }

    private void subscribeBanners() {
        bannerRepo.observeBanners(getScopeContext(), this::onBannersChanged);
    }

    final void onBannersChanged(BannerEntity bannerEntity) {
        logger.info("subscribeDataChanged bannerEntity: " + bannerEntity);
        // While a special delivery with pack-up packages is active, banner updates are dropped and
        // the banners already shown stay as they are.
        if (TripRepo.getInstance().isSpecialDelivery() && TripRepo.getInstance().hasPackUpPackages2()) {
            logger.info("Receive banner entity on PackUpMode(hasPackUpPackages) and return!");
            return;
        }

        // A null entity clears both the text and the image banners by passing empty lists.
        onlineComponent.setTextBannerList2(bannerEntity == null ? Collections.emptyList() : bannerEntity.textBanners);
        bannerComponent.setBannerList2(bannerEntity == null ? Collections.emptyList() : bannerEntity.imageBanners);
    }

    private void subscribeUserInfo() {
        userInfoSubscription = userRepo.observeUserInfo(getScopeContext(), new RepoCallback<UserInfoEntity>() {
            @Override
            public void call(UserInfoEntity data) {
                onUserInfoChanged(data);
            }
        });
    }

    final void onUserInfoChanged(UserInfoEntity userInfo) {
        logger.info("subscribeUserInfo2GetBanners userInfo: " + userInfo);
        // Null updates keep the subscription waiting; the first non-null one triggers a single
        // banner fetch and then ends the subscription.
        if (userInfo != null) {
            bannerRepo.fetchBanners();
            userInfoSubscription.unsubscribe();
        }
    }

    private void startCardScrollAnimation() {
        logger.info("startCardScrollAnimation userInfo: " + userRepo.getUserInfo());
        // Passes 2500 when user info is still null and 1500 once it is known, together with the
        // sticky view that matches the online state.
        startCardScrollAnimation(mRootView, getStickyView(), userRepo.getUserInfo() == null ? 2500L : 1500L);
    }

    private void showRootDialog() {
        // Cancels the card scroll on mRootView; used both for blocking errors and in teardown.
        cancelCardScroll(mRootView);
    }

    private View getStickyView() {
        // Online pages stick the layout header, and offline pages stick the online component's
        // card.
        if (RiderStateMachine.getInstance().isOnline()) {
            return mRootView.getHeaderView();
        }
        return ((OnlineContract.View) onlineComponent.getLogicView()).getCardView();
    }

    @Override
    public void onDestroy() {
        dismissThankYouDialog();
        dismissFeedbackDialog();
        disposables.dispose();
        // Teardown is the same in onDestroy and onFinalize. It closes the dialogs, disposes the
        // subscriptions, removes stateListener from the state machine, stops the card scroll and
        // clears pending back-press callbacks before calling the superclass.
        RiderStateMachine.getInstance().removeOnlineOfflineCallback(stateListener);
        showRootDialog();
        // Passing null to removeCallbacksAndMessages removes every pending callback, including a
        // queued exit-pending reset.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onFinalize() {
        // Repeats the onDestroy teardown step for step, in the same order.
        dismissThankYouDialog();
        dismissFeedbackDialog();
        disposables.dispose();
        RiderStateMachine.getInstance().removeOnlineOfflineCallback(stateListener);
        showRootDialog();
        handler.removeCallbacksAndMessages(null);
        super.onFinalize();
    }

    @Override
    public int getChildStickyHeight(View childStickyView) {
        logger.info("getChildStickyHeight: " + childStickyView);
        // Checks run in order and the first match wins: the banner card reports 0, the user-verify
        // and help-panel cards report their view style value as the height, and an unknown view
        // falls back to its measured height.
        if (childStickyView == null) {
            return 0;
        } else if (childStickyView == ((OnlineContract.View) onlineComponent.getLogicView()).getCardView()) {
            return onlineComponent.getStickyHeight();
        } else if (childStickyView == ((AchievementContract.View) achievementComponent.getLogicView()).getCardView()) {
            return ((AchievementContract.View) achievementComponent.getLogicView()).getStickyHeight();
        } else if (childStickyView == ((RiderLevelContract.View) riderLevelComponent.getLogicView()).getCardView()) {
            return ((RiderLevelContract.View) riderLevelComponent.getLogicView()).getStickyHeight();
        } else if (bannerComponent != null && childStickyView == ((BannerContract.View) bannerComponent.getLogicView()).getCardView()) {
            return 0;
        } else if (userVerifyComponent != null && childStickyView == ((Contract.View) userVerifyComponent.getLogicView()).getCardView()) {
            return ((Contract.View) userVerifyComponent.getLogicView()).getViewStyle();
        } else if (getHelpPanelComponent() != null && childStickyView == ((HelpPanelContract.View) getHelpPanelComponent().getLogicView()).getCardView()) {
            return ((HelpPanelContract.View) getHelpPanelComponent().getLogicView()).getViewStyle();
        } else {
            return childStickyView.getHeight();
        }
    }

    @Override
    public void onTopOffsetChanged(CardLayout recyclerView, int topOffset) {
        // While an error is showing or the root view is hidden, only the offset is recorded and
        // the toolbar style is left alone.
        if (rpcErrorRepo.isErrorShowing()) {
            lastTopOffset = topOffset;
            return;
        }

        if (!isRootViewShown()) {
            lastTopOffset = topOffset;
            return;
        }

        onTopOffsetDelta(lastTopOffset, topOffset);
        lastTopOffset = topOffset;
    }

    private boolean isRootViewShown() {
        return mRootView != null && mRootView.isShown();
    }

    private void onTopOffsetDelta(int oldOffset, int newOffset) {
        // Styles change only when zero is crossed: from 0 to -5 applies block, from -5 to 3
        // applies normal, from 0 to 5 applies normal, and from -3 to -8 changes nothing.
        if (oldOffset >= 0 && newOffset < 0) {
            applyBlockToolbarStyle();
        }
        if (oldOffset <= 0 && newOffset > 0) {
            applyNormalToolbarStyle();
        }
    }

    private void applyBlockToolbarStyle() {
        logger.info("setToolbarBlockStyle");
        getTitleBar().setStyle(new TitleBarAttr.Builder()
                .backgroundDrawable(R.drawable.rider_toolbar_bg)
                .build());
    }

    private void applyNormalToolbarStyle() {
        logger.info("setToolbarNormalStyle");
        getTitleBar().setStyle(new TitleBarAttr.Builder()
                .backgroundColor(R.color.provider_color_transparent)
                .build());
    }

    @Override
    public boolean onHandleBack() {
        // handleBackPress is true only on a second press; the first press returns true here,
        // consuming the event without calling the superclass.
        if (handleBackPress()) {
            return super.onHandleBack();
        }
        return true;
    }

    private boolean handleBackPress() {
        logger.info("doubleCheckBackPressed: " + exitPending);
        if (!exitPending) {
            exitPending = true;
            ToastUtil.show(getApplicationContext(), getString(R.string.rider_double_exit) + getString(R.string.app_name));
            // The reset lets a second press count only within 3000 ms: presses at 0 s and 2 s
            // exit, while presses at 0 s and 4 s show the toast again.
            handler.postDelayed(() -> resetExitPending(), 3000L);
            return false;
        } else {
            return true;
        }
    }

    final void resetExitPending() {
        exitPending = false;
    }
}
