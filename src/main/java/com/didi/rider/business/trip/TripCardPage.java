/*
 * Base class for trip pages that scroll a CardLayout to a chosen card after a delay, and that
 * block the back action while the trip repository still has a trip. The pending scroll task is
 * held in one field. Each call to startCardScrollAnimation removes the previous task from the
 * given root view before posting a new one, so on the same view only the latest request runs.
 * cancelCardScroll removes that stored task in the same way. Both the push and pop change handlers
 * are null.
 */
package com.didi.rider.business.trip;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.rider.R;
import com.didi.rider.base.page.RiderBaseViewComponent;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.widget.CardLayout;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ToastUtil;

/**
 * 包含卡片滚动逻辑的运单页面，是抽象类
 */
abstract class TripCardPage extends RiderBaseViewComponent {
    private Logger2 logger = Loggers.getLogger(getClass().getSimpleName());
    // 卡片滚动任务，定义成成员变量是为了能取消延时任务
    private Runnable cardScrollRunnable;

    protected void startCardScrollAnimation(CardLayout rootView, View targetView, long delay) {
        logger.info("startCardScrollAnimation\nmRootView: " + rootView
                        + "\ntargetView: " + targetView
                        + "\nmCardScrollRunnable: " + cardScrollRunnable
        );
        if (rootView != null) {
            // 先移除原先的任务
            rootView.removeCallbacks(cardScrollRunnable);
            // The task captures its own root and target views, so a later call replacing the field
            // does not change what an already posted task scrolls.
            cardScrollRunnable = createScrollRunnable(rootView, targetView);
            // 再执行延时任务
            rootView.postDelayed(cardScrollRunnable, delay);
        }
    }

    private Runnable createScrollRunnable(final CardLayout rootView, final View targetView) {
        return new Runnable() {
            @Override
            public void run() {
                logger.info("CardScrollRunnable run"
                                + "\nmRootView: " + rootView
                                + "\ntargetView: " + targetView
                );
                // A null target is allowed by the caller, so the scroll is skipped rather than
                // failing inside scrollToView.
                if (rootView != null && targetView != null) {
                    rootView.scrollToView(targetView);
                }
            }
        };
    }

    protected void cancelCardScroll(CardLayout rootView) {
        if (rootView != null) {
            rootView.removeCallbacks(cardScrollRunnable);
        }
    }

    @Override
    public boolean onHandleBack() {
        // 检测是否有有效运单，有运单则不允许返回
        if (TripRepo.getInstance().hasTrip()) {
            ToastUtil.show(getApplicationContext(), getString(R.string.rider_exit_check_order));
            return true;
        }
        return super.onHandleBack();
    }

    @Override
    public ControllerChangeHandler getPushHandler() {
        return null;
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return null;
    }

}
