/*
 * Drives the catch-log plug-in end to end under Robolectric. Each test points the plug-in at a
 * local UploadServer through the logging.server.url system property. It then triggers work either
 * by local broadcasts that carry a JSON task in the im_message_extra extra, or by calling
 * CatchUploader, TaskSaver and CatchTask directly, and checks the multipart requests the server
 * recorded. Setup sets the login cell that comes back as the phone field, resets LogManager and
 * takes the running plug-in instance. Teardown closes the server and clears the property and the
 * cell, so no test sees another's settings.
 */
package com.didi.sdk.logging.file.catchlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;

import com.didi.app.nova.foundation.logging.LogManager;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.file.FileUtil;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.swarm.runtime.SwarmPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The manifest's application starts the plug-in host, which starts the catch-log plug-in. */
@RunWith(RobolectricTestRunner.class)
public class CatchlogTest {

    /**
     * Records every request the code under test sends; a new one per test, so its request and
     * reply queues start empty.
     */
    private UploadServer server;
    private Application app;
    private CatchlogActivator plugin;

    @Before
    public void setUp() throws Exception {
        server = new UploadServer();
        // Set before any upload so the uploader sends to the loopback port; cleared again in
        // tearDown.
        System.setProperty("logging.server.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        LoginStore.getInstance().setCell("13800000000");
        LogManager.reset();
        // The plug-in host has already started by the time the application exists; the cast throws
        // if the registered plug-in instance is not the catch-log activator.
        plugin = (CatchlogActivator) SwarmPlugin.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty("logging.server.url");
        LoginStore.getInstance().setCell(null);
    }

    /**
     * Local broadcasts are delivered on the main looper, and idling it runs the receivers before
     * this returns. The uploads they start may still finish later, which is why the tests wait on
     * server.next with a timeout.
     */
    private void broadcast(String action, String json) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra("im_message_extra", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logRequestZipsTodaysLogsAndUploadsThemAndTreeRequestReportsTheAppLogDir() throws Exception {
        // Logs through both logging front ends so that the app log directory and today's file log
        // both have content before the zip is built.
        Loggers.getLogger("Trip").info("arrived at %s", "station A");
        LoggerFactory.getLogger("Trip").info("arrived at %s", "station A");
        String logName = FileUtil.getLogFileName(new Date());
        assertTrue(new File(FileUtil.getFilesLogDir(), logName).isFile());
        String[] appLogs = LogManager.getConfig().getDirectory().list();
        // Exactly one app log file, so the zip should hold it plus today's file log: two entries.
        assertEquals(1, appLogs.length);

        // log_type 0 maps to one day (see the last test); operate 0 asks for an upload.
        broadcast("bamai_upload_log", "{\"task_id\":\"t1\",\"log_type\":0,\"operate\":0}");

        // Waits up to 20 seconds; null means nothing arrived.
        UploadServer.Received slice = server.next(20);
        assertNotNull("no slice uploaded", slice);
        assertEquals("/catch/log/slice_upload", slice.path);
        assertEquals("t1", slice.headers.get("Taskid").get(0));
        assertEquals("13800000000", slice.field("phone"));
        // The zip is small enough to go out as slice 0 alone.
        assertEquals("0", slice.field("sliceid"));
        // Unpacks the uploaded file part into name-to-text pairs, so the content is checked and
        // not just the size.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(slice.file()));
        Map<String, String> entries = new HashMap<>();
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = zip.read(buf)) > 0; ) {
                content.write(buf, 0, n);
            }
            entries.put(entry.getName(), content.toString("UTF-8"));
        }
        // The key set is the failure message, so a wrong count shows which names were zipped.
        assertEquals(entries.keySet().toString(), 2, entries.size());
        assertTrue(entries.get(appLogs[0]).length() > 0);
        assertTrue(entries.get(logName), entries.get(logName).contains("I/Trip: arrived at station A"));

        // a tree request older than 20 seconds is dropped, a fresh one reports the log dir
        long nowSeconds = System.currentTimeMillis() / 1000;
        // Timestamps are in seconds; 60 seconds back is beyond the 20-second window, so t2 must
        // produce no upload.
        broadcast("bamai_get_tree", "{\"task_id\":\"t2\",\"timestamp\":" + (nowSeconds - 60) + "}");
        broadcast("bamai_get_tree", "{\"task_id\":\"t3\",\"timestamp\":" + nowSeconds + "}");
        UploadServer.Received tree = server.next(20);
        assertNotNull("no tree uploaded", tree);
        assertEquals("/catch/upload_tree", tree.path);
        assertEquals("t3", tree.field("taskid"));
        assertTrue(tree.field("content"), tree.field("content").contains("\"name\":\"" + appLogs[0] + "\""));
        // The stale t2 request would show up here if it had been answered.
        assertNull(server.next(1));
    }

    @Test
    public void uploadSendsSlicesInOrderAndResumesFromTheFailedSlice() throws Exception {
        File zip = new File(app.getCacheDir(), "big.zip");
        RandomAccessFile raf = new RandomAccessFile(zip, "rw");
        // 250 KiB of zeros; with 100 KiB slices this splits into 100, 100 and 50 KiB, slice ids 0,
        // 1 and 2.
        raf.setLength(250 * 1024);
        raf.close();

        // Replies are taken in order: slice 0 gets ret 0 and is accepted, slice 1 gets ret 5 and
        // the upload stops there.
        server.replies.add("{\"ret\":0}");
        server.replies.add("{\"ret\":5}");
        // Returns false because slice 1 was refused.
        assertFalse(CatchUploader.uploadCompressedLogFile("t9", "13800000000", zip, "WIFI", 0));
        assertEquals("0", server.next(5).field("sliceid"));
        assertEquals("1", server.next(5).field("sliceid"));

        // The refused slice is saved: id 1 at offset 1 × 100 KiB = 102400, so a resume does not
        // resend slice 0.
        UploadTask saved = TaskSaver.restoreTask();
        assertNotNull(saved);
        assertEquals(1, saved.getSliceId());
        assertEquals(100 * 1024, saved.getStartPos());

        // The reply queue is now empty, so every further slice gets the default ret 0 and the
        // resumed task succeeds.
        assertTrue(CatchUploader.uploadTask(saved, "WIFI"));
        UploadServer.Received second = server.next(5);
        UploadServer.Received third = server.next(5);
        assertEquals("1", second.field("sliceid"));
        // sliceAt carries the slice's byte offset in the file.
        assertEquals(String.valueOf(100 * 1024), second.field("sliceAt"));
        assertEquals(100 * 1024, second.file().length);
        assertEquals("2", third.field("sliceid"));
        // The last slice holds the remaining 250 − 200 = 50 KiB.
        assertEquals(50 * 1024, third.file().length);
    }

    @Test
    public void pluginStartResumesAnInterruptedUploadAndADeleteRequestRemovesTheNamedLog() throws Exception {
        File zip = new File(app.getCacheDir(), "left.zip");
        RandomAccessFile raf = new RandomAccessFile(zip, "rw");
        raf.setLength(30 * 1024);
        raf.close();
        // A saved task for the whole 30 KiB file, as if the app had stopped before uploading it.
        TaskSaver.saveTask(new UploadTask("t7", "13800000000", zip.getAbsolutePath(), 0, 0, 0, 30 * 1024));
        // Stopping and starting again makes the plug-in run its start path once more, and that
        // start is expected to pick up the saved task.
        plugin.stop(null);
        plugin.start(null);

        UploadServer.Received resumed = server.next(20);
        assertNotNull("interrupted upload not resumed", resumed);
        assertEquals("t7", resumed.headers.get("Taskid").get(0));
        // 30 KiB is under one slice, so the whole file goes in one request.
        assertEquals(30 * 1024, resumed.file().length);
        // The zip and the saved task are removed after the upload is accepted, not by the time the
        // request arrives, so poll for up to 10 seconds instead of checking once.
        long end = System.currentTimeMillis() + 10000;
        while ((zip.exists() || TaskSaver.restoreTask() != null) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(zip.exists());
        assertNull(TaskSaver.restoreTask());

        File old = new File(FileUtil.getFilesLogDir(), "old.txt");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        // operate 1 with log_path names a file, relative to the log dir, to delete; no upload is
        // expected, as the final next(1) checks.
        broadcast("bamai_upload_log", "{\"task_id\":\"t8\",\"operate\":1,\"log_path\":\"old.txt\"}");
        end = System.currentTimeMillis() + 10000;
        while (old.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(old.exists());
        assertNull(server.next(1));
    }

    @Test
    public void catchTaskMapsLogTypeToDaysAndKeepsPathsInsideTheLogDir() {
        CatchTask week = new com.google.gson.Gson().fromJson("{\"task_id\":\"a\",\"log_type\":1}", CatchTask.class);
        CatchTask day = new com.google.gson.Gson().fromJson("{\"task_id\":\"a\",\"log_type\":0}", CatchTask.class);
        CatchTask three = new com.google.gson.Gson().fromJson("{\"task_id\":\"a\",\"log_type\":3}", CatchTask.class);
        // log_type 1 maps to 7 days and 0 to 1 day, while another value such as 3 is kept as it
        // is.
        assertEquals(7, week.getMappedLogType());
        assertEquals(1, day.getMappedLogType());
        assertEquals(3, three.getMappedLogType());

        CatchTask paths = new com.google.gson.Gson().fromJson(
                "{\"task_id\":\"a\",\"log_type\":-1,\"log_path\":\"log-1.txt,../secret.txt,sub/x.txt\"}", CatchTask.class);
        // With log_type -1 the files come from the comma-separated log_path. ../secret.txt leads
        // out of the log dir and is dropped, while sub/x.txt stays inside it and is kept, in the
        // given order.
        File[] files = paths.getLogFiles();
        assertEquals(2, files.length);
        assertEquals("log-1.txt", files[0].getName());
        assertEquals("x.txt", files[1].getName());
    }
}
