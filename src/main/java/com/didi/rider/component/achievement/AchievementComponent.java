/*
 * Builds the achievement card from a view and a presenter that has no actions. The page pushes
 * data in through updateAchievement, which hands it straight to the view.
 */
package com.didi.rider.component.achievement;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.net.entity.OnlineStatEntity;

/**
 * Card of the receive-order page that shows the rider's achievement (AccountRepo's online stats).
 */
public class AchievementComponent extends RiderMvpBaseComponent {

    public AchievementComponent(ViewGroup parentView) {
        super(parentView);
    }

    @Override
    protected IView onCreateView() {
        return new AchievementView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return new AchievementPresenter();
    }

    /**
     * The logic view must already be created. A null entity hides the card again.
     */
    public void updateAchievement(OnlineStatEntity achievement) {
        ((AchievementContract.View) getLogicView()).setAchievement(achievement);
    }
}
