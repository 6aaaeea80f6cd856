package com.didi.app.nova.skeleton.mvp;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.Component;

/**
 * A component made of a view and a presenter; the view goes into the component's container.
 */
public abstract class MvpComponent<V extends IView, P extends IPresenter> extends Component {
    private V logicView;
    private P presenter;
    private MvpBinding binding;

    public MvpComponent(ViewGroup container) {
        super(container);
    }

    /**
     * The component's view; subclasses give one.
     */
    protected IView onCreateView() {
        return null;
    }

    /**
     * The component's presenter; subclasses give one.
     */
    protected IPresenter onCreatePresenter() {
        return null;
    }

    public V getLogicView() {
        return logicView;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate() {
        super.onCreate();
        logicView = (V) onCreateView();
        presenter = (P) onCreatePresenter();
        binding = new MvpBinding(logicView, presenter);
        binding.create(getContainer(), getScopeContext());
        binding.dispatch(MvpBinding.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.dispatch(MvpBinding.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.dispatch(MvpBinding.RESUME);
    }

    @Override
    protected void onPause() {
        binding.dispatch(MvpBinding.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        binding.dispatch(MvpBinding.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        binding.dispatch(MvpBinding.DESTROY);
        super.onDestroy();
    }
}
