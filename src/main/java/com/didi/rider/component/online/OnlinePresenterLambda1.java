/*
 * An RxJava Consumer that hands each received error, cast to Throwable, to
 * OnlinePresenter.onPackUpInfoError.
 */
package com.didi.rider.component.online;

import io.reactivex.functions.Consumer;

final class OnlinePresenterLambda1 implements Consumer {
    private final OnlinePresenter presenter;

    OnlinePresenterLambda1(OnlinePresenter onlinePresenter) {
        this.presenter = onlinePresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onPackUpInfoError((Throwable) obj);
    }
}
