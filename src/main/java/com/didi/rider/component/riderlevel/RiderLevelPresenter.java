/*
 * Subscribes to AccountRepo's rider level when created and passes each level's card to the view.
 * An empty level or an error sends null, which the view treats as no card. The subscription is
 * disposed on destroy.
 */
package com.didi.rider.component.riderlevel;

import com.didi.rider.data.AccountRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.net.entity.RiderLevelEntity;

import io.reactivex.disposables.Disposable;

/**
 * Hands each rider level that AccountRepo receives to the card.
 */
class RiderLevelPresenter extends RiderLevelContract.Presenter {
    private Disposable subscription;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Kept so that onDestroy can dispose it and stop updates to a destroyed view.
        subscription = RepoFactory.getRepo(AccountRepo.class).subscribeRiderLevel(this::onRiderLevel, this::onError);
    }

    private void onRiderLevel(RiderLevelEntity level) {
        getLogicView().setRiderLevel(level == null ? null : level.card);
    }

    private void onError(Throwable throwable) {
        // An error clears the card, so an old level is not left on screen.
        getLogicView().setRiderLevel(null);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before onCreate has stored the subscription.
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}
