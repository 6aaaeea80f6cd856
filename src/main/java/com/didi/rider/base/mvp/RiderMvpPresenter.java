/*
 * Presenter base tied to the rider view type; it adds nothing further.
 */
package com.didi.rider.base.mvp;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;

public class RiderMvpPresenter<V extends RiderMvpView> extends MvpPresenter<V> {
}
