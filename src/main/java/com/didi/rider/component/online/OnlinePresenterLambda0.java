/*
 * An RxJava Consumer that passes each received value, cast to TripEntity.NodeCountEntity, to
 * OnlinePresenter.onPackUpInfo; a value of another type makes the cast throw ClassCastException.
 */
package com.didi.rider.component.online;

import com.didi.rider.net.entity.trip.TripEntity;

import io.reactivex.functions.Consumer;

final class OnlinePresenterLambda0 implements Consumer {
    private final OnlinePresenter presenter;

    OnlinePresenterLambda0(OnlinePresenter onlinePresenter) {
        this.presenter = onlinePresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onPackUpInfo((TripEntity.NodeCountEntity) obj);
    }
}
