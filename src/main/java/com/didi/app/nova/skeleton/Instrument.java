package com.didi.app.nova.skeleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ChangeHandlerFrameLayout;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.SimpleSwapChangeHandler;
import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.skeleton.dialog.DialogFrameLayout;
import com.didi.app.nova.skeleton.dialog.DialogStack;
import com.didi.app.nova.skeleton.tools.SkeletonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of pages shown in one container of an activity. The top page follows the activity's
 * lifecycle; the pages under it are stopped. It is also the scope of its activity for the dialogs
 * and lifecycle observers handed to it.
 */
public class Instrument extends HostScopeContext {
    private final Activity activity;
    private final ViewGroup container;
    private final List<Page> backStack = new ArrayList<>();
    private final List<ControllerChangeHandler.ControllerChangeListener> changeListeners = new ArrayList<>();
    private final List<IScopeLifecycle> pageLifecycles = new ArrayList<>();
    private DialogFrameLayout dialogContainer;
    private int hostState = LifecycleScope.CREATED;
    private Application.ActivityLifecycleCallbacks hostCallbacks;

    Instrument(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        scope.create();
        if (activity.isFinishing()) {
            return;
        }
        hostCallbacks = new HostCallbacks();
        activity.getApplication().registerActivityLifecycleCallbacks(hostCallbacks);
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getBackStackSize() {
        return backStack.size();
    }

    public Page getTopPage() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public List<Page> getBackStack() {
        return new ArrayList<>(backStack);
    }

    public void setDialogContainer(DialogFrameLayout dialogContainer) {
        this.dialogContainer = dialogContainer;
    }

    public void addChangeListener(ControllerChangeHandler.ControllerChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChangeListener(ControllerChangeHandler.ControllerChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * The observer is told of the lifecycle of every page this instrument shows.
     */
    @Override
    public void addScopeLifecycle(IScopeLifecycle lifecycle) {
        if (lifecycle != null && !pageLifecycles.contains(lifecycle)) {
            pageLifecycles.add(lifecycle);
            for (Page page : backStack) {
                page.getScopeContext().addScopeLifecycle(lifecycle);
            }
        }
    }

    @Override
    public void removeScopeLifecycle(IScopeLifecycle lifecycle) {
        pageLifecycles.remove(lifecycle);
        for (Page page : backStack) {
            page.getScopeContext().removeScopeLifecycle(lifecycle);
        }
    }

    /**
     * Replaces the whole stack with this page.
     */
    public void setRootPage(Page page) {
        Page from = getTopPage();
        List<Page> old = new ArrayList<>(backStack);
        backStack.clear();
        show(page, from, true);
        for (Page p : old) {
            if (p != from) {
                p.destroy();
                removeView(p);
            }
        }
    }

    public void pushPage(Page page) {
        show(page, getTopPage(), false);
    }

    /**
     * Pops the top page; false when the stack is empty.
     */
    public boolean popPage() {
        Page top = getTopPage();
        if (top == null) {
            return false;
        }
        popPage(top);
        return true;
    }

    /**
     * Removes this page from the stack; when it is the top one, the page under it is shown again.
     * When it was the last page of its activity's own stack, the activity closes, as a back press does.
     */
    public void popPage(Page page) {
        int index = backStack.indexOf(page);
        if (index < 0) {
            return;
        }
        boolean wasTop = index == backStack.size() - 1;
        backStack.remove(index);
        if (!wasTop) {
            page.destroy();
            removeView(page);
            return;
        }
        Page to = getTopPage();
        ControllerChangeHandler handler = handlerOf(page.getPopHandler());
        notifyStarted(to, page, false, handler);
        page.destroy();
        if (to != null && to.getRootView() != null) {
            handler.performChange(container, page.getRootView(), to.getRootView(), false);
            syncWithHost(to);
        } else {
            removeView(page);
            if (to == null && activity instanceof SkeletonActivity && ((SkeletonActivity) activity).getInstrument() == this) {
                activity.finish();
            }
        }
        notifyCompleted(to, page, false, handler);
    }

    public void popAll() {
        while (popPage()) {
            // pops one page a turn
        }
    }

    /**
     * Back press: the newest dialog, then the top page, then popping it. False when nothing was
     * left to handle it, so the activity may close.
     */
    public boolean handleBack() {
        BaseDialog2 dialog = DialogStack.top(dialogContainer != null ? dialogContainer : container);
        if (dialog != null && dialog.onHandleBack()) {
            return true;
        }
        Page top = getTopPage();
        if (top == null) {
            return false;
        }
        if (top.onHandleBack()) {
            return true;
        }
        if (backStack.size() > 1) {
            popPage(top);
            return true;
        }
        return false;
    }

    void showDialog(BaseDialog2 dialog, String tag, ScopeContext owner) {
        if (dialog == null) {
            return;
        }
        ViewGroup parent = dialogContainer != null ? dialogContainer : container;
        dialog.attach(owner, parent, tag);
    }

    private void show(Page page, Page from, boolean replace) {
        SkeletonLog.log("Instrument", "show " + page + " over " + from);
        for (IScopeLifecycle l : pageLifecycles) {
            page.getScopeContext().addScopeLifecycle(l);
        }
        backStack.add(page);
        View view = page.create(this, container);
        ControllerChangeHandler handler = handlerOf(page.getPushHandler());
        notifyStarted(page, from, true, handler);
        if (from != null) {
            if (replace) {
                from.destroy();
            } else {
                from.stop();
            }
        }
        boolean keepFrom = !replace && !handler.removesFromViewOnPush();
        handler.performChange(container, from == null ? null : from.getRootView(), view, !replace);
        if (replace && from != null && !keepFrom) {
            removeView(from);
        }
        syncWithHost(page);
        notifyCompleted(page, from, true, handler);
    }

    private ControllerChangeHandler handlerOf(ControllerChangeHandler handler) {
        return handler != null ? handler : new SimpleSwapChangeHandler();
    }

    private void removeView(Page page) {
        View v = page.getRootView();
        if (v != null && v.getParent() == container) {
            container.removeView(v);
        }
    }

    private void syncWithHost(Page page) {
        if (hostState >= LifecycleScope.STARTED) {
            page.start();
        }
        if (hostState >= LifecycleScope.RESUMED) {
            page.resume();
        }
    }

    private void notifyStarted(Page to, Page from, boolean push, ControllerChangeHandler handler) {
        if (container instanceof ChangeHandlerFrameLayout) {
            ((ChangeHandlerFrameLayout) container).setChangeInProgress(true);
        }
        for (ControllerChangeHandler.ControllerChangeListener l : new ArrayList<>(changeListeners)) {
            l.onChangeStarted(to, from, push, container, handler);
        }
    }

    private void notifyCompleted(Page to, Page from, boolean push, ControllerChangeHandler handler) {
        if (container instanceof ChangeHandlerFrameLayout) {
            ((ChangeHandlerFrameLayout) container).setChangeInProgress(false);
        }
        for (ControllerChangeHandler.ControllerChangeListener l : new ArrayList<>(changeListeners)) {
            l.onChangeCompleted(to, from, push, container, handler);
        }
    }

    // ---- ScopeContext: the activity's scope ----

    @Override
    public Bundle getBundle() {
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    // ---- Navigator ----

    @Override
    public void push(Page page) {
        pushPage(page);
    }

    @Override
    public boolean pop() {
        return popPage();
    }

    @Override
    public void finish() {
        if (!popPage()) {
            activity.finish();
        }
    }

    @Override
    public void showDialog(BaseDialog2 dialog, String tag) {
        showDialog(dialog, tag, this);
    }

    private class HostCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (a != activity) return;
            hostState = LifecycleScope.STARTED;
            scope.start();
            Page top = getTopPage();
            if (top != null) top.start();
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a != activity) return;
            hostState = LifecycleScope.RESUMED;
            scope.resume();
            Page top = getTopPage();
            if (top != null) top.resume();
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a != activity) return;
            hostState = LifecycleScope.STARTED;
            Page top = getTopPage();
            if (top != null) top.pause();
            scope.pause();
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a != activity) return;
            hostState = LifecycleScope.CREATED;
            Page top = getTopPage();
            if (top != null) top.stop();
            scope.stop();
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a != activity) return;
            hostState = LifecycleScope.DESTROYED;
            for (int i = backStack.size() - 1; i >= 0; i--) {
                backStack.get(i).destroy();
            }
            backStack.clear();
            scope.destroy();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
