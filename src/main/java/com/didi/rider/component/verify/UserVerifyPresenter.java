/*
 * Keeps the verification card in step with the user's verification state and the rider's online
 * status. onCreate subscribes to the verify-state stream from UserRepo and registers an
 * online/offline callback. Each emitted entity is ignored while online or when equal to the last
 * one; otherwise it becomes an item list plus visibility on the view. The last entity is
 * remembered so that going offline can show the card again. Both registrations are released in
 * onDestroy.
 */
package com.didi.rider.component.verify;

import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.entity.user.UserVerifyEntity;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didi.sofa.utils.ObjectUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class UserVerifyPresenter extends Contract.Presenter {
    private OnlineOfflineCallback stateListener;
    /**
     * Last entity handled while offline. It is used to drop repeated emissions and to decide
     * whether the card reappears offline. It stays null until the first entity arrives while
     * offline.
     */
    private UserVerifyEntity lastVerifyEntity;

    private Logger2 logger = Loggers.getLogger("UserVerifyPresenter");

    private CompositeDisposable disposables = new CompositeDisposable();

    UserVerifyPresenter() {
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
        subscribeVerifyState();
        registerStateListener();
    }

    private void subscribeVerifyState() {
        Disposable disposable = UserRepo.getInstance().subscribeVerifyState(new Consumer<UserVerifyEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void accept(UserVerifyEntity userVerifyEntity) {
                logger.debug("registerVerifyState accept userVerifyEntity:\n" + userVerifyEntity);
                updateVerifyState(userVerifyEntity);
            }
        }, new Consumer<Throwable>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void accept(Throwable throwable) {
                // Errors are only logged; the view keeps whatever it last showed.
                logger.debug("registerVerifyState onError: " + throwable);
            }
        });
        disposables.add(disposable);
    }

    private void updateVerifyState(UserVerifyEntity userVerifyEntity) {
        logger.debug("updateVerifyState current state: " + RiderStateMachine.getInstance());
        // States emitted while online are dropped without updating lastVerifyEntity, so going
        // offline later restores the card from the entity remembered before.
        if (RiderStateMachine.getInstance().isOnline()) {
            return;
        }
        // An emission equal to the last handled one changes nothing on the view.
        if (ObjectUtils.equals(lastVerifyEntity, userVerifyEntity)) {
            logger.debug("Repeat verify state and return!!");
            return;
        }

        // A null entity, a null list or an empty list all take the else branch and hide the card.
        if (hasVerifyItems(userVerifyEntity)) {
            ArrayList<UserVerifyEntity.VerifyItem> items = new ArrayList<>(userVerifyEntity.verifyItems);
            getLogicView().setVerifyItems(items);
            getLogicView().setViewVisible(true);
        } else {
            getLogicView().setViewVisible(false);
        }
        // This is recorded even when the card was hidden, so a following equal entity is skipped.
        lastVerifyEntity = userVerifyEntity;
    }

    private boolean hasVerifyItems(UserVerifyEntity verifyEntity) {
        return verifyEntity != null && verifyEntity.verifyItems != null && verifyEntity.verifyItems.size() > 0;
    }

    private void disposeSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void registerStateListener() {
        stateListener = new OnlineOfflineCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            /**
             * 上班时将显示去掉
             */
            @Override
            protected void onStateOnline() {
                super.onStateOnline();
                logger.debug("onStateOnline");
                // Hides the card whatever its content; lastVerifyEntity is kept so going offline
                // can restore it.
                getLogicView().setViewVisible(false);
            }

            @Override
            protected void onStateOffline() {
                super.onStateOffline();
                logger.debug("onStateOffline mLastVerifyEntity: " + lastVerifyEntity);
                // Only visibility changes here; the rows built by the last setVerifyItems call are
                // still in the container.
                if (hasVerifyItems(lastVerifyEntity)) {
                    getLogicView().setViewVisible(true);
                }
            }
        };
        // The state machine holds this callback, and through it this presenter, until
        // unregisterStateListener runs in onDestroy.
        RiderStateMachine.getInstance().addOnlineOfflineCallback(stateListener);
    }

    private void unregisterStateListener() {
        RiderStateMachine.getInstance().removeOnlineOfflineCallback(stateListener);
    }

    @Override
    void openUrl(String actionLink) {
        logger.debug("openUrl: " + actionLink);
        // Null or empty links are ignored; any other link is passed to the router as a path and
        // opened.
        if (!TextUtils.isEmpty(actionLink)) {
            Router.getInstance().path(actionLink).open();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both releases are needed so that no later state change or emission reaches the view
        // after destruction.
        unregisterStateListener();
        disposeSubscriptions();
    }
}
