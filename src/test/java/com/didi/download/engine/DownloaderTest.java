/*
 * Runs the download engine against an HTTP server on the loopback interface that it starts itself,
 * and checks three things: that a broken download resumes, that a finished file can be found
 * without running the main looper, and the failure status it reports. The server's handler for the
 * package answers Range requests from a fixed random payload and records each Range header. While
 * cutShort is set, it cuts its first ranged answer to half. The listener stores only terminal
 * events in events. waitForEvent runs the main looper until one of them arrives. ShadowStatFs sets
 * the free space that the engine sees.
 */
package com.didi.download.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.didi.download.core.DownloadListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The download engine against a server on this machine: resumes, and says why it failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

    private HttpServer server;
    private String base;
    /**
     * 40 KiB payload, refilled in setUp from a fixed seed, so each run serves the same bytes; the
     * downloaded file is compared with it byte for byte.
     */
    private final byte[] file = new byte[40 * 1024];
    /**
     * Every Range header in arrival order; the server's threads add to it under its own lock.
     */
    private final List<String> ranges = new ArrayList<>();
    /**
     * Volatile because the server's handler thread reads and clears it while the test thread sets
     * it; it starts true so that the first ranged answer is cut short.
     */
    private volatile boolean cutShort = true;
    private Downloader downloader;

    /**
     * Holds the File on completion, the boxed Integer status on failure, or "cancel"; progress is
     * not recorded, so events.get(0) is always a terminal outcome.
     */
    private final List<Object> events = new ArrayList<>();
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(long downloadedBytes, long totalBytes) {
        }

        @Override
        public void onComplete(File done) {
            events.add(done);
        }

        @Override
        public void onFail(Throwable throwable, int status) {
            // Boxed as Integer, so assertEquals(3, events.get(0)) compares equal Integer objects.
            events.add(status);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    };

    @Before
    public void setUp() throws IOException {
        new Random(3).nextBytes(file);
        // Ample free space for external storage so the engine's space check passes; the full-disk
        // test registers much less.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pkg.apk", this::serve);
        // Always 404 with no body (length -1), whatever the request.
        server.createContext("/gone.apk", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        downloader = new Downloader(RuntimeEnvironment.getApplication(), 3, message -> { });
    }

    @After
    public void tearDown() {
        downloader.release();
        // stop(0) returns without waiting for open exchanges to finish.
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = file.length - 1;
        if (range != null) {
            synchronized (ranges) {
                ranges.add(range);
            }
            // Expects the closed form "bytes=start-end"; e.g. "bytes=20480-40959" gives start
            // 20480, end 40959.
            String[] bounds = range.substring("bytes=".length()).split("-");
            start = Integer.parseInt(bounds[0]);
            end = Integer.parseInt(bounds[1]);
        }
        // Both ends are inclusive: 40959 - 20480 + 1 = 20480 bytes.
        int length = end - start + 1;
        // The full length is declared even when only half is written, so the client sees the
        // connection end early, as in a broken download.
        exchange.sendResponseHeaders(range == null ? 200 : 206, length);
        try (OutputStream out = exchange.getResponseBody()) {
            // the first ranged answer breaks off half way
            int send = range != null && cutShort ? length / 2 : length;
            if (range != null) {
                // Cleared after the first ranged answer, so every later request gets all the bytes
                // it asked for.
                cutShort = false;
            }
            out.write(file, start, send);
            out.flush();
        } catch (IOException ignored) {
            // the client may hang up
        } finally {
            exchange.close();
        }
    }

    /**
     * Polls for up to 15 s, running main looper tasks every 20 ms; on timeout it returns quietly
     * and the following events.get(0) throws.
     */
    private void waitForEvent() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aBrokenDownloadGoesOnFromWhereItStopped() throws Exception {
        String url = base + "pkg.apk";
        downloader.download(url, listener);
        waitForEvent();
        // The truncated first attempt fails with status 3, and no finished file is reported for
        // the URL.
        assertEquals(3, events.get(0));
        assertNull(downloader.findDownloadedFile(url));

        events.clear();
        downloader.download(url, listener);
        waitForEvent();
        File done = (File) events.get(0);
        // The whole payload must come out, so the half kept from the first attempt is joined with
        // the rest.
        assertArrayEquals(file, Files.readAllBytes(done.toPath()));
        assertEquals(done, downloader.findDownloadedFile(url));
        // the second request asked only for the bytes still missing
        assertEquals("bytes=0-" + (file.length - 1), ranges.get(0));
        // 40960 / 2 = 20480, the offset the second request must start from.
        assertTrue(ranges.get(1).startsWith("bytes=" + file.length / 2));
    }

    @Test
    public void theFinishedPackageIsNamedOffTheMainThread() throws Exception {
        // No truncation here, so the single download completes.
        cutShort = false;
        String url = base + "pkg.apk";
        downloader.download(url, listener);
        // the main looper is not run: renaming the package must not wait for it
        for (int i = 0; i < 250 && downloader.findDownloadedFile(url) == null; i++) {
            Thread.sleep(20);
        }
        // After up to 250 waits of 20 ms (5 s) the file must exist and hold the payload; if it is
        // still null the call throws.
        assertArrayEquals(file, Files.readAllBytes(downloader.findDownloadedFile(url).toPath()));
    }

    @Test
    public void aRefusedDownloadAndAFullDiskSayWhy() throws Exception {
        // the engine's client reads the body even of an error answer, so a 404 is a read failure
        downloader.download(base + "gone.apk", listener);
        waitForEvent();
        assertEquals(3, events.get(0));

        events.clear();
        // Leaves one available block out of 100 so the 40 KiB package cannot fit; the engine is
        // expected to fail with status 5.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
        // Without truncation, space is the only reason left for the failure.
        cutShort = false;
        downloader.download(base + "pkg.apk", listener);
        waitForEvent();
        assertEquals(5, events.get(0));
    }
}
