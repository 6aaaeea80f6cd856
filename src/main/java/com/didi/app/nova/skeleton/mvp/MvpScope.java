/*
 * A Page that builds its view and presenter while inflating. It makes a full-size FrameLayout
 * root, asks the subclass for the view and the presenter, binds them, and lets the view inflate
 * into the root, which becomes the page's view. Page lifecycle calls reach the pair after the base
 * class on the way up and before it on the way down, so onInflateView must run before any of them.
 */
package com.didi.app.nova.skeleton.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Page;

/**
 * A page made of a view and a presenter.
 */
public abstract class MvpScope<V extends IView, P extends IPresenter> extends Page {
    private V logicView;
    private P presenter;
    private MvpBinding binding;

    /**
     * The page's presenter; subclasses give one.
     */
    protected IPresenter createPresenter() {
        return null;
    }

    /**
     * The page's view; subclasses give one.
     */
    protected IView createView(View container) {
        return null;
    }

    /** The presenter as pages of another version name its factory; createPresenter by default. */
    protected IPresenter createModel() {
        return createPresenter();
    }

    public V getLogicView() {
        return logicView;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(container.getContext());
        // MATCH_PARENT in both directions makes the root fill whatever container it is later added
        // to.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // createView gets the new root rather than the page container, so the view inflates into
        // the page's own layout.
        logicView = (V) createView(root);
        presenter = (P) createModel();
        binding = new MvpBinding(logicView, presenter);
        // Only attaching and inflation happen here. The CREATE event waits for onCreate, after the
        // base Page has done its own setup.
        binding.create(root, getScopeContext());
        return root;
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        binding.dispatch(MvpBinding.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.dispatch(MvpBinding.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.dispatch(MvpBinding.RESUME);
    }

    @Override
    public void onPause() {
        binding.dispatch(MvpBinding.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        binding.dispatch(MvpBinding.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        binding.dispatch(MvpBinding.DESTROY);
        super.onDestroy();
    }
}
