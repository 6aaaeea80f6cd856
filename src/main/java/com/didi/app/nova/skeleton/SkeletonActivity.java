/*
 * Drives an activity's LifecycleScope and ComponentGroup from the Android lifecycle callbacks. It
 * routes back presses, activity results, permission results and dialogs to the page stack returned
 * by getInstrument. On the way up, super runs first, then the scope, then the components. On the
 * way down, the components move first, then the scope, then super. Here getInstrument returns
 * null, so a subclass that overrides it supplies the stack.
 */
package com.didi.app.nova.skeleton;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;

/**
 * An activity that hosts components and page stacks: subclasses build their screen in
 * {@link #onActivityCreate(Bundle)}; back presses go to {@link #getInstrument()} first.
 */
public abstract class SkeletonActivity extends AppCompatActivity implements ComponentHost {
    private final ActivityScopeContext scopeContext = new ActivityScopeContext();
    /**
     * Taken from scopeContext, so the context handed out and this activity share one state.
     */
    private final LifecycleScope scope = scopeContext.scope;
    private final ComponentGroup components = new ComponentGroup(scopeContext);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scope is CREATED before onActivityCreate, so components added there see an active
        // scope. The moveTo that follows creates them before onAfterCreate runs.
        scope.create();
        onActivityCreate(savedInstanceState);
        components.moveTo(LifecycleScope.CREATED);
        onAfterCreate(savedInstanceState);
    }

    /**
     * Builds the screen: content view, page stacks and components.
     */
    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    /**
     * Runs after {@link #onActivityCreate(Bundle)} and the components' create.
     */
    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        scope.start();
        components.moveTo(LifecycleScope.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scope.resume();
        components.moveTo(LifecycleScope.RESUMED);
    }

    @Override
    protected void onPause() {
        // Components leave RESUMED while the scope still reports RESUMED. This is the reverse of
        // onResume.
        components.moveTo(LifecycleScope.STARTED);
        scope.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        components.moveTo(LifecycleScope.CREATED);
        scope.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Components are torn down before scope.destroy cancels the scope's work and notifies its
        // observers.
        components.moveTo(LifecycleScope.DESTROYED);
        scope.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the top page. The page itself ignores permission results whose
        // request code is not its own.
        Page top = getInstrument() == null ? null : getInstrument().getTopPage();
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Page top = getInstrument() == null ? null : getInstrument().getTopPage();
        if (top != null) {
            top.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The page stack that back presses and dialogs go to; null when the activity has none.
     */
    public Instrument getInstrument() {
        // With null there is no stack. Back presses go to the components and then the default
        // handling, push does nothing, pop returns false, and dialogs attach to the content view.
        return null;
    }

    /**
     * The scope that dialogs of this activity are shown through: its page stack when it has one.
     */
    public ScopeContext getDialogContext() {
        Instrument instrument = getInstrument();
        // The page stack stands in as the dialog's scope when there is one.
        return instrument != null ? instrument : scopeContext;
    }

    public boolean isActive() {
        // This also turns false once finish has been called, even while the scope is still active.
        return scope.isActive() && !isFinishing();
    }

    @Override
    public ScopeContext getScopeContext() {
        return scopeContext;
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

    @Override
    public void onBackPressed() {
        // Back goes first to the activity's own components, then to the page stack, and only then
        // to the platform default.
        if (components.handleBack()) {
            return;
        }
        Instrument instrument = getInstrument();
        if (instrument != null && instrument.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    private class ActivityScopeContext extends HostScopeContext {
        @Override
        public Bundle getBundle() {
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            // This keeps getBundle non-null. The empty bundle is new on each call, though, so
            // values put into it are not kept.
            return extras == null ? new Bundle() : extras;
        }

        @Override
        public Context getContext() {
            return SkeletonActivity.this;
        }

        @Override
        public void push(Page page) {
            Instrument instrument = getInstrument();
            if (instrument != null) {
                instrument.pushPage(page);
            }
        }

        @Override
        public boolean pop() {
            Instrument instrument = getInstrument();
            return instrument != null && instrument.popPage();
        }

        @Override
        public void finish() {
            SkeletonActivity.this.finish();
        }

        @Override
        public void showDialog(BaseDialog2 dialog, String tag) {
            Instrument instrument = getInstrument();
            if (instrument != null) {
                // The stack gets this activity's context as the dialog's scope.
                instrument.showDialog(dialog, tag, this);
            } else if (dialog != null) {
                // Without a stack, the dialog attaches to the window's content view. A null dialog
                // is ignored.
                dialog.attach(this, (android.view.ViewGroup) getWindow().getDecorView()
                        .findViewById(android.R.id.content), tag);
            }
        }
    }
}
