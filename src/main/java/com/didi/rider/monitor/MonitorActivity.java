package com.didi.rider.monitor;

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
 * Shows one page (the monitor page) on its own screen.
 */
public class MonitorActivity extends SkeletonActivity {
    private static final String EXTRA_PAGE = "monitor_page";
    private static final String EXTRA_ARGS = "monitor_args";

    private Instrument instrument;

    @SuppressWarnings("unchecked")
    public static void start(Context context, Class<? extends Page> page, Bundle args) {
        Intent intent = new Intent(context, MonitorActivity.class);
        intent.putExtra(EXTRA_PAGE, page.getName());
        intent.putExtra(EXTRA_ARGS, args);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityCreate(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        instrument = InstrumentFactory.install(this, container, savedInstanceState);
        try {
            Class<? extends Page> page = (Class<? extends Page>) Class.forName(getIntent().getStringExtra(EXTRA_PAGE));
            instrument.setRootPage(PageFactory.create(page, getIntent().getBundleExtra(EXTRA_ARGS)));
        } catch (ClassNotFoundException | NullPointerException e) {
            finish();
        }
    }

    @Override
    public Instrument getInstrument() {
        return instrument;
    }
}
