/*
 * Carries a page class name and its arguments in the intent. On creation it installs a skeleton
 * instrument in a plain frame layout and makes a page of that class its root. Back presses go to
 * the instrument first, and the screen closes only when no page handles them. Subclasses choose
 * their own screen class through the protected start.
 */
package com.didi.rider.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;

/**
 * Shows one page on a screen of its own: the page a route opens outside the main screen.
 */
public class WrapperActivity extends SkeletonActivity {
    private static final String EXTRA_PAGE = "wrapper_page";
    private static final String EXTRA_ARGS = "wrapper_args";

    private Instrument instrument;

    public static void start(Context context, Class<? extends Page> page, Bundle args) {
        start(context, WrapperActivity.class, page, args);
    }

    /** Opens the page on a screen of the given kind. */
    protected static void start(Context context, Class<? extends WrapperActivity> screen, Class<? extends Page> page,
                                Bundle args) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_PAGE, page.getName());
        intent.putExtra(EXTRA_ARGS, args);
        // Without a new task, the platform refuses to start an activity from an application or
        // service context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The same as {@link #start(Context, Class, Bundle)}.
     */
    public static void startPage(Context context, Class<? extends Page> page, Bundle args) {
        start(context, page, args);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityCreate(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // The instrument must exist before a root page is set; the saved state is handed to it for
        // restoring.
        instrument = InstrumentFactory.install(this, container, savedInstanceState);
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        try {
            // A missing page extra makes forName throw NullPointerException, and an unknown name
            // throws ClassNotFoundException. Either one closes the screen instead of leaving it
            // empty.
            Class<? extends Page> clazz = (Class<? extends Page>) Class.forName(page);
            instrument.setRootPage(PageFactory.create(clazz, getIntent().getBundleExtra(EXTRA_ARGS)));
        } catch (ClassNotFoundException | NullPointerException e) {
            finish();
        }
    }

    @Override
    public Instrument getInstrument() {
        return instrument;
    }

    @Override
    public void onBackPressed() {
        // A null instrument also closes the screen on back.
        if (instrument == null || !instrument.handleBack()) {
            finish();
        }
    }
}
