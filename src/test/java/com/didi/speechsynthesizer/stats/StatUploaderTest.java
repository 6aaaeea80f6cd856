/*
 * Tests StatUploader against a local SynthesisServer whose /ttsrec url is set in Config. Rows go
 * into StatDatabase, each with a time, a number and a text. StatPrefs holds the last upload and
 * last request times that decide whether an upload is due. Each test resets the database singleton
 * and opens a new instance, then closes it and stops the server afterwards.
 */
package com.didi.speechsynthesizer.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.publicutility.TimeUtils;
import com.didi.speechsynthesizer.server.SynthesisServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** Synthesis errors are kept per day and sent to the statistics server at most every 30 minutes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class StatUploaderTest {
    private SynthesisServer server;
    private Context context;
    private StatDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new SynthesisServer();
        Config.getInstance().getSettings().putString("statsUrl", server.baseUrl() + "/ttsrec");
        context = RuntimeEnvironment.getApplication();
        StatDatabase.resetInstance();
        db = StatDatabase.getInstance(context);
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    @Test
    public void acceptedReportDeletesTheRowsAndTheNextUploadWaits() {
        long now = System.currentTimeMillis();
        // Day key in TimeUtils.sdfDate format, as countByDay takes it.
        String today = TimeUtils.sdfDate.format(new Date(now));
        db.insertRecord(now - 1000, 2, "请取餐");
        db.insertRecord(now - 500, 3, "请送达");
        // A last upload 86400000 ms (one day) ago makes an upload due.
        StatPrefs.saveLastUploadTime(context, now - 86400000L);

        StatUploader.upload(context);
        // The server took one report, and the rows it covered are deleted.
        assertEquals(1, server.recordsReceived());
        assertEquals(0, db.countByDay(today));
        // The last upload time moves to the time of this upload, at or after now.
        assertTrue(StatPrefs.getLastUploadTime(context) >= now);

        db.insertRecord(System.currentTimeMillis(), 2, "请取餐");
        // An upload just happened, so this call sends nothing and the new row stays.
        StatUploader.upload(context);
        assertEquals(1, server.recordsReceived());
        assertEquals(1, db.countByDay(today));
    }

    @Test
    public void firstUploadOfAFreshInstallIsSentAtTheNextTry() {
        db.insertRecord(System.currentTimeMillis() - 1000, 2, "请取餐");

        StatUploader.upload(context);
        // 30 minutes later
        StatPrefs.saveLastRequestTime(context, 0);
        StatUploader.upload(context);
        // One report over both calls, so the first call sent nothing.
        assertEquals(1, server.recordsReceived());
    }

    @Test
    public void refusedReportKeepsTheRows() {
        // Stopped first so the report request fails.
        server.stop();
        long now = System.currentTimeMillis();
        db.insertRecord(now - 1000, 2, "请取餐");
        StatPrefs.saveLastUploadTime(context, now - 86400000L);

        StatUploader.upload(context);
        assertEquals(1, db.countByDay(TimeUtils.sdfDate.format(new Date(now))));
        // On failure the rows stay and the last upload time does not move.
        assertEquals(now - 86400000L, StatPrefs.getLastUploadTime(context));
    }
}
