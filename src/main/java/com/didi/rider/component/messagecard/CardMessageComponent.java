/*
 * Wires the card-message component into the MVP skeleton. onCreateView and onCreatePresenter
 * delegate to the protected factories createView and createPresenter, which each return a new
 * CardMessageView or CardMessagePresenter, so a subclass can replace either half by overriding one
 * factory.
 */
package com.didi.rider.component.messagecard;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.soda.nova.skeleton.dsl.annotation.SkeletonComponent;

/**
 * 路线变更提示
 * 入口
 */
@SkeletonComponent
public class CardMessageComponent extends RiderMvpBaseComponent {
    public CardMessageComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 创建View
     */
    protected CardMessageView createView() {
        return new CardMessageView();
    }

    @Override
    protected MvpView onCreateView() {
        // Going through createView rather than constructing directly is what lets an override of
        // that factory take effect here.
        return createView();
    }

    @Override
    protected MvpPresenter onCreatePresenter() {
        // Same delegation as onCreateView, so an overridden createPresenter supplies the
        // presenter.
        return createPresenter();
    }

    /**
     * 创建Presenter
     */
    protected CardMessagePresenter createPresenter() {
        return new CardMessagePresenter();
    }
}
