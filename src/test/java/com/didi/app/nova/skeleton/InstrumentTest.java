/*
 * Drives an Instrument installed into a Robolectric activity's container and checks the page stack
 * through it. Each TestPage logs its lifecycle callbacks into events, whose order the assertions
 * inspect. The tests cover push and pop with back handling, pages that consume back, dialogs and a
 * bottom popup above the pages, MVP components inside a page (built directly or from an annotated
 * generated description), and repo observers that end with the scope of their page.
 */
package com.didi.app.nova.skeleton;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.RepoCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The page stack of an activity: pages pushed and popped with their lifecycles, back presses,
 * dialogs over the pages, MVP components inside a page and repos observed from its scope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstrumentTest {
    /**
     * Filled by the TestPage callbacks as "name:callback", in call order.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Instrument instrument;
    private FrameLayout container;

    @Before
    public void setUp() {
        // The container is the activity's content before install, and the activity is started and
        // resumed only after the Instrument is in place.
        controller = Robolectric.buildActivity(Activity.class).create();
        container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        instrument = InstrumentFactory.install(controller.get(), container, null);
        controller.start().resume();
    }

    @Test
    public void pushAndPopMoveTheLifecycleOfTheTopPage() {
        TestPage first = new TestPage("first");
        TestPage second = new TestPage("second");
        instrument.setRootPage(first);
        // The root page becomes the container's single child, a wrapper that also holds the title.
        assertEquals(1, container.getChildCount());
        assertTrue(first.isActive());

        // Pushed through the page's own navigator, not the Instrument.
        first.getScopeContext().getNavigator().push(second);
        assertSame(second, instrument.getTopPage());
        assertEquals(2, instrument.getBackStackSize());
        // the page underneath is stopped and its view taken out
        assertTrue(events.indexOf("first:pause") < events.indexOf("first:stop"));
        assertFalse(events.contains("first:destroy"));
        assertEquals(1, container.getChildCount());
        // Inside the wrapper, index 0 is the title view (see titleAndDslDescribedComponents) and
        // index 1 is the page view.
        assertSame(second.getView(), ((ViewGroup) container.getChildAt(0)).getChildAt(1));

        // back: the top page is popped (destroyed), the one under it resumes
        assertTrue(instrument.handleBack());
        assertFalse(second.isActive());
        assertTrue(events.contains("second:destroy"));
        assertSame(first, instrument.getTopPage());
        // The uncovered page's resume is the last event logged.
        assertEquals("first:resume", events.get(events.size() - 1));
        // the root page is not popped by back: the activity may close
        assertFalse(instrument.handleBack());
    }

    @Test
    public void pageConsumingBackKeepsTheStackAndDialogsGoFirst() {
        TestPage root = new TestPage("root");
        TestPage blocking = new TestPage("blocking");
        // Makes onHandleBack report the press as handled.
        blocking.consumeBack = true;
        instrument.setRootPage(root);
        instrument.pushPage(blocking);
        // Back is reported as handled, yet the blocking page stays on top.
        assertTrue(instrument.handleBack());
        assertSame(blocking, instrument.getTopPage());

        TestDialog dialog = new TestDialog();
        blocking.getScopeContext().getNavigator().showDialog(dialog, "t");
        assertTrue(dialog.isShowing());
        // The dialog's view is added to the container as a second child, above the page wrapper.
        assertEquals(2, container.getChildCount());
        // back closes the cancelable dialog, not the page
        assertTrue(instrument.handleBack());
        assertFalse(dialog.isShowing());
        assertEquals(1, container.getChildCount());
        assertSame(blocking, instrument.getTopPage());
    }

    @Test
    public void componentsAndObserversEndWithTheirPage() {
        TestPage page = new TestPage("page");
        // A detached FrameLayout; the component puts its view inside it.
        TextComponent component = new TextComponent(new FrameLayout(controller.get()));
        page.component = component;
        Repo<String> repo = new Repo<>();
        repo.setValue("a");
        final List<String> seen = new ArrayList<>();
        instrument.setRootPage(page);
        // Bound to the page's scope: it gets the current "a" at once and stops when the page is
        // destroyed.
        repo.observe(page.getScopeContext(), new RepoCallback<String>() {
            @Override
            public void call(String data) {
                seen.add(data);
            }
        });
        // the component's view is in its container and the presenter filled it on create
        assertEquals("hello", ((TextView) component.getContainer().getChildAt(0)).getText().toString());
        assertTrue(component.getPresenter().resumed);
        repo.setValue("b");

        // Replacing the root destroys "page"; its onDestroy removes the component and its scope
        // drops the observer.
        instrument.setRootPage(new TestPage("other"));
        // Set after the page ended, so "c" never reaches seen.
        repo.setValue("c");
        // the current value on observing, then each new one while the page lived
        assertEquals("[a, b]", seen.toString());
        assertEquals(0, repo.getObserverCount());
        assertEquals(0, component.getContainer().getChildCount());
        assertNull(page.getComponent(TextComponent.class));
    }

    @Test
    public void popupDialogShowsAtTheBottomOverThePage() {
        TestPage page = new TestPage("page");
        instrument.setRootPage(page);
        com.didi.app.nova.skeleton.support.popup.PopupDialog popup =
                new com.didi.app.nova.skeleton.support.popup.PopupDialog(controller.get());
        // Shown in the page's scope and tagged "popup".
        popup.show(page.getScopeContext(), "popup");
        assertTrue(popup.getView() instanceof rui.widget.popup.PopupView);
        assertSame(container, popup.getView().getParent());
        assertEquals(android.view.Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) popup.getView().getLayoutParams()).gravity);
        assertTrue(instrument.handleBack());
        assertFalse(popup.isShowing());
        assertSame(page, instrument.getTopPage());
    }

    @Test
    public void titleAndDslDescribedComponents() {
        // Anonymous subclass, so that only the title differs from a plain TestPage.
        TestPage page = new TestPage("titled") {
            @Override
            protected String getTitle() {
                return "Settings";
            }
        };
        DslComponent component = new DslComponent(new FrameLayout(controller.get()));
        page.component = component;
        instrument.setRootPage(page);
        // Child 0 of the page wrapper is the title view.
        TextView title = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Settings", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // the annotated component gave no view or presenter: its generated description did
        assertTrue(component.getLogicView() instanceof TextView2);
        assertEquals("hello", ((TextView) component.getContainer().getChildAt(0)).getText().toString());
    }

    /**
     * Overrides neither onCreateView nor onCreatePresenter; the annotation stands for the
     * generated description below.
     */
    @com.didi.soda.nova.skeleton.dsl.annotation.SkeletonComponent
    static class DslComponent extends MvpComponent<TextView2, TextPresenter> {
        DslComponent(ViewGroup container) {
            super(container);
        }
    }

    /** What the DSL generator writes for DslComponent. */
    public static final class DslComponent_SkeletonComponentDsl {
        /**
         * Supplies a TextView2 as the template and a TextPresenter as the view models; the test
         * expects the component to use these.
         */
        public static com.didi.soda.nova.skeleton.dsl.ResolveDslResult getComponentDslInfo() {
            com.didi.soda.nova.skeleton.dsl.ResolveDslResult result = new com.didi.soda.nova.skeleton.dsl.ResolveDslResult();
            result.template = new TextView2();
            result.viewModels = new TextPresenter();
            return result;
        }
    }

    /**
     * Inner, not static, so that its callbacks can write to the test's events list.
     */
    class TestPage extends Page {
        final String name;
        boolean consumeBack;
        Component component;

        TestPage(String name) {
            this.name = name;
        }

        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup container) {
            // An empty page view; only lifecycle and placement matter here.
            return new FrameLayout(container.getContext());
        }

        @Override
        public void setupComponents(View view) {
            // Components are added only when the test set one before the page was shown.
            if (component != null) {
                addComponent(component);
            }
        }

        @Override
        public boolean onHandleBack() {
            // Otherwise the default Page handling applies.
            return consumeBack || super.onHandleBack();
        }

        @Override
        public void onResume() {
            events.add(name + ":resume");
        }

        @Override
        public void onPause() {
            events.add(name + ":pause");
        }

        @Override
        public void onStop() {
            events.add(name + ":stop");
        }

        @Override
        public void onDestroy() {
            events.add(name + ":destroy");
            // Removing the component here is why its container ends up empty after the page is
            // replaced.
            if (component != null) {
                removeComponent(component);
            }
        }
    }

    /**
     * A dialog with an empty view; the tests check only its showing state and its place in the
     * container.
     */
    static class TestDialog extends BaseDialog2 {
        @Override
        public View onCreate(LayoutInflater inflater, ViewGroup container) {
            return new View(container.getContext());
        }
    }

    static class TextView2 extends MvpView<TextPresenter> {
        /**
         * Filled by TextPresenter.onCreate and read back through the component's container.
         */
        TextView text;

        @Override
        protected View inflateView(LayoutInflater inflater, ViewGroup container) {
            text = new TextView(container.getContext());
            return text;
        }
    }

    static class TextPresenter extends MvpPresenter<TextView2> {
        boolean resumed;

        @Override
        protected void onCreate() {
            // Runs when the component is created, so "hello" is already set when the test reads
            // it.
            getLogicView().text.setText("hello");
        }

        @Override
        protected void onResume() {
            // Set by the component's resume, which follows its page's resume.
            resumed = true;
        }
    }

    /**
     * Builds its view and presenter explicitly, unlike DslComponent.
     */
    static class TextComponent extends MvpComponent<TextView2, TextPresenter> {
        TextComponent(ViewGroup container) {
            super(container);
        }

        @Override
        protected TextView2 onCreateView() {
            return new TextView2();
        }

        @Override
        protected TextPresenter onCreatePresenter() {
            return new TextPresenter();
        }
    }
}
