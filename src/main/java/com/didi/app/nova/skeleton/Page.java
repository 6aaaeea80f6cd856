package com.didi.app.nova.skeleton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.skeleton.internal.page.PageTitleBar;
import com.didi.app.nova.skeleton.internal.page.PageWrapper;
import com.didi.app.nova.skeleton.title.TitleAttr;
import com.didi.app.nova.skeleton.title.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen of the app, shown by an {@link Instrument} in its container: it inflates its view,
 * sets up its components and follows the lifecycle of the stack it is in.
 */
public abstract class Page implements ComponentHost, PageWrapper {
    /**
     * The request code of requestPermissions. Results with any other code are ignored in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 0x5051;
    /**
     * The view the components were last set up for. It is compared by identity in
     * setupComponentsOnce.
     */
    private View componentsSetUpFor;
    private final PageScopeContext scopeContext = new PageScopeContext();
    /**
     * The page and its components share this one scope, so they share its lifecycle and its
     * cancellables.
     */
    private final LifecycleScope scope = scopeContext.scope;
    private final ComponentGroup components = new ComponentGroup(scopeContext);
    private Bundle args = new Bundle();
    private Instrument instrument;
    private View view;
    private View root;
    private PageTitleBar titleBar;
    /**
     * Child instruments, keyed first by container and then by tag. They are kept as long as this
     * page object.
     */
    private final Map<ViewGroup, Map<String, Instrument>> childInstruments = new HashMap<>();

    public Page() {
    }

    public Page(Bundle args) {
        setArgs(args);
    }

    /**
     * Makes the page's view; the container is the one the page is shown in.
     */
    public abstract View onInflateView(LayoutInflater inflater, ViewGroup container);

    public void onCreate(View view) {
    }

    /**
     * The place to add the page's components: called after {@link #onCreate(View)}, or for a
     * {@link ViewComponent} from its base onCreate, once its views are bound.
     */
    public void setupComponents(View view) {
    }

    /** Adds the page's components and creates them, the first time it is called for this view. */
    final void setupComponentsOnce(View view) {
        // A repeated call for the same view, such as from a ViewComponent, does nothing. A new
        // view from a later create sets the components up again.
        if (componentsSetUpFor != view) {
            componentsSetUpFor = view;
            setupComponents(view);
            // The components are created right after being added, and before the page starts.
            components.moveTo(LifecycleScope.CREATED);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The last call of a page, after {@link #onDestroy()}, once it has left its stack for good.
     */
    public void onFinalize() {
    }

    /**
     * The result of an activity that this page started while it was the top page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Asks for the permissions not granted yet; the answer comes to {@link #onPermissionGranted()}
     * or {@link #onPermissionDenied(String[])}, at once when all are granted already.
     */
    public void requestPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        // Only the permissions not yet held are asked for.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied(String[] permissions) {
    }

    /** The activity's answer to {@link #requestPermissions(String[])}. */
    final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant result counts as denied. For example, with 3 permissions and 2
            // results, the third is denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            onPermissionGranted();
        } else {
            onPermissionDenied(denied.toArray(new String[0]));
        }
    }

    /**
     * The text of the page's title bar; null shows no title.
     */
    protected String getTitle() {
        return null;
    }

    /**
     * Back press offered to the page; true when it consumed it. By default its components are asked.
     */
    public boolean onHandleBack() {
        return components.handleBack();
    }

    /**
     * The animation used when this page is pushed; null for the default.
     */
    public ControllerChangeHandler getPushHandler() {
        return null;
    }

    public ControllerChangeHandler getPopHandler() {
        return null;
    }

    public final void setArgs(Bundle args) {
        // Null becomes an empty bundle, so getArgs never returns null.
        this.args = args == null ? new Bundle() : args;
    }

    public Bundle getArgs() {
        return args;
    }

    public View getView() {
        return view;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    /** A child instrument that shows pages inside the given container of this page. */
    public Instrument getInstrument(ViewGroup container, String tag, boolean retain) {
        // The same container and tag give back the same instrument. Another tag in the same
        // container gives another one.
        Map<String, Instrument> byTag = childInstruments.get(container);
        if (byTag == null) {
            byTag = new HashMap<>();
            childInstruments.put(container, byTag);
        }
        Instrument child = byTag.get(tag);
        if (child == null) {
            // Built with the activity of the first call. getActivity is null before the page is
            // created.
            child = new Instrument(getActivity(), container);
            byTag.put(tag, child);
        }
        return child;
    }

    public Activity getActivity() {
        // Null until an instrument has created the page.
        return instrument == null ? null : instrument.getActivity();
    }

    public Context getContext() {
        return getActivity();
    }

    public Context getBaseContext() {
        return getActivity();
    }

    public Context getApplicationContext() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    public Resources getResources() {
        // Needs a created page, since getActivity is null before that.
        return getActivity().getResources();
    }

    public String getString(int resId) {
        return getActivity().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getActivity().getString(resId, formatArgs);
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public boolean isActive() {
        return scope.isActive();
    }

    /**
     * The bar above the page's view; made on first use.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Closes this page.
     */
    public void finish() {
        // Does nothing while the page has no instrument.
        if (instrument != null) {
            instrument.popPage(this);
        }
    }

    public void showDialog(BaseDialog2 dialog, String tag) {
        if (instrument != null) {
            instrument.showDialog(dialog, tag, scopeContext);
        }
    }

    @Override
    public void addComponent(Component component) {
        components.add(component);
    }

    @Override
    public void removeComponent(Component component) {
        components.remove(component);
    }

    @Override
    public Component getComponent(Class<? extends Component> clazz) {
        return components.find(clazz);
    }

    // ---- driven by the Instrument ----

    final View create(Instrument instrument, ViewGroup container) {
        // The instrument is set first, so getActivity works inside onInflateView. The title bar
        // wraps the view, so root is what goes into the container.
        this.instrument = instrument;
        LayoutInflater inflater = LayoutInflater.from(instrument.getActivity());
        titleBar = new PageTitleBar(instrument.getActivity());
        view = onInflateView(inflater, container);
        root = titleBar.wrap(view);
        String title = getTitle();
        if (title != null) {
            titleBar.setTitle(new TitleAttr.Builder(title).build());
        }
        // Scope observers get onCreate before the page's own onCreate. The components are set up
        // after it.
        scope.create();
        onCreate(view);
        setupComponentsOnce(view);
        return root;
    }

    final View getRootView() {
        return root;
    }

    final int getState() {
        return scope.getState();
    }

    final void start() {
        // Each step runs only from the state just below it, so repeated or out-of-order calls are
        // ignored.
        if (scope.getState() != LifecycleScope.CREATED) {
            return;
        }
        scope.start();
        onStart();
        components.moveTo(LifecycleScope.STARTED);
    }

    final void resume() {
        if (scope.getState() != LifecycleScope.STARTED) {
            return;
        }
        scope.resume();
        onResume();
        components.moveTo(LifecycleScope.RESUMED);
    }

    final void pause() {
        if (scope.getState() != LifecycleScope.RESUMED) {
            return;
        }
        // Teardown runs in reverse of setup: components first, then the page, then the scope
        // observers.
        components.moveTo(LifecycleScope.STARTED);
        onPause();
        scope.pause();
    }

    final void stop() {
        // stop pauses first and destroy stops first, so a resumed page can be destroyed in one
        // call.
        pause();
        if (scope.getState() != LifecycleScope.STARTED) {
            return;
        }
        components.moveTo(LifecycleScope.CREATED);
        onStop();
        scope.stop();
    }

    final void destroy() {
        stop();
        // A page never created, or already destroyed, returns here, so the destroy steps run once.
        if (scope.getState() != LifecycleScope.CREATED) {
            return;
        }
        components.moveTo(LifecycleScope.DESTROYED);
        onDestroy();
        scope.destroy();
        // This runs last, after the scope's cancellables and observers are done.
        onFinalize();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    private class PageScopeContext extends HostScopeContext {
        @Override
        public Bundle getBundle() {
            // The live field, so a later setArgs is seen here.
            return args;
        }

        @Override
        public Context getContext() {
            return Page.this.getContext();
        }

        @Override
        public void push(Page page) {
            if (instrument != null) {
                instrument.pushPage(page);
            }
        }

        @Override
        public boolean pop() {
            // False while the page has no instrument.
            return instrument != null && instrument.popPage();
        }

        @Override
        public void finish() {
            Page.this.finish();
        }

        @Override
        public void showDialog(BaseDialog2 dialog, String tag) {
            Page.this.showDialog(dialog, tag);
        }
    }
}
