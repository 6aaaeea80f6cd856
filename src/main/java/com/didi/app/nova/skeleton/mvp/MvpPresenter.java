/*
 * Base presenter holding the view, scope and context that MvpBinding.create hands it through
 * attach before the view inflates; until then all three are null.
 */
package com.didi.app.nova.skeleton.mvp;

import android.content.Context;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.nova.skeleton.dsl.ViewModel;

/**
 * The presenter of an MVP pair: it fetches what its view shows and answers the view's events.
 */
public abstract class MvpPresenter<V extends IView> extends MvpPart implements IPresenter<V>, ViewModel {
    private V logicView;
    private ScopeContext scopeContext;
    private Context context;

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
        // Requires attach to have run first; with no context this throws a NullPointerException.
        return context.getString(resId);
    }

    void attach(V view, ScopeContext scope, Context context) {
        this.logicView = view;
        this.scopeContext = scope;
        this.context = context;
    }
}
