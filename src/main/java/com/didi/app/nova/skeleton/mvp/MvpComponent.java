/*
 * A Component that, on create, gets a view and a presenter from its subclass. For annotated
 * components it falls back to a generated DSL class for any missing part. It binds the pair with
 * MvpBinding into the component's container and forwards each lifecycle step to it. Start and
 * resume reach the base class before the pair, while pause, stop and destroy reach the pair before
 * the base class, so the pair lives inside the component's own lifecycle.
 */
package com.didi.app.nova.skeleton.mvp;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.Component;
import com.didi.soda.nova.skeleton.dsl.ResolveDslResult;
import com.didi.soda.nova.skeleton.dsl.annotation.SkeletonComponent;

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
        // The DSL is loaded only when a part is missing and the class carries the
        // SkeletonComponent annotation. Otherwise missing parts stay null and the binding skips
        // them.
        if ((logicView == null || presenter == null) && getClass().isAnnotationPresent(SkeletonComponent.class)) {
            ResolveDslResult dsl = resolveDsl(getClass());
            // Parts the subclass gave are kept; the DSL fills only the null ones, and only with
            // objects of the right interface.
            if (logicView == null && dsl.template instanceof IView) {
                logicView = (V) dsl.template;
            }
            if (presenter == null && dsl.viewModels instanceof IPresenter) {
                presenter = (P) dsl.viewModels;
            }
        }
        binding = new MvpBinding(logicView, presenter);
        // The returned view is not needed, because MvpView.create already adds it to the
        // container.
        binding.create(getContainer(), getScopeContext());
        binding.dispatch(MvpBinding.CREATE);
    }

    /**
     * The generated description of an annotated component: {@code <Component>_SkeletonComponentDsl}.
     */
    static ResolveDslResult resolveDsl(Class<?> component) {
        try {
            // For a component named a.B, the class a.B_SkeletonComponentDsl is loaded and
            // initialized with the component's own class loader. Its static getComponentDslInfo is
            // then invoked with no target object.
            Class<?> dsl = Class.forName(component.getName() + "_SkeletonComponentDsl", true,
                    component.getClassLoader());
            return (ResolveDslResult) dsl.getMethod("getComponentDslInfo").invoke(null);
        } catch (ReflectiveOperationException e) {
            // A missing class or method, or a method that throws, becomes an IllegalStateException
            // naming the component.
            throw new IllegalStateException("no skeleton DSL for " + component.getName(), e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // binding is null until onCreate has run, so every lifecycle step after it requires
        // onCreate to come first.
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
