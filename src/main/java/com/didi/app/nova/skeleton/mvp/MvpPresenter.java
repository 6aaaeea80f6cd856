package com.didi.app.nova.skeleton.mvp;

import android.content.Context;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.nova.skeleton.dsl.ViewModel;

/**
 * The presenter of an MVP pair: it fetches what its view shows and answers the view's events.
 */
public abstract class MvpPresenter<V extends IView> implements IPresenter<V>, ViewModel {
    private V logicView;
    private ScopeContext scopeContext;
    private Context context;

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    @Override
    public V getLogicView() {
        return logicView;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    void attach(V view, ScopeContext scope, Context context) {
        this.logicView = view;
        this.scopeContext = scope;
        this.context = context;
    }

    void dispatch(int event) {
        switch (event) {
            case MvpBinding.CREATE: onCreate(); break;
            case MvpBinding.START: onStart(); break;
            case MvpBinding.RESUME: onResume(); break;
            case MvpBinding.PAUSE: onPause(); break;
            case MvpBinding.STOP: onStop(); break;
            default: onDestroy(); break;
        }
    }
}
