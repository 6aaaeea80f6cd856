/*
 * Tests ResourceDownloaderRegistry and ResourceDownloader against a local server. Its /app.js
 * handler counts requests and answers with a gzip body when the request's Accept-Encoding is
 * exactly "gzip", or with the text "plain" otherwise. The test downloads once with that header and
 * checks that the cache file holds the decoded script. It then downloads again and expects no
 * second request. A path the server does not serve must give false and leave no cache file.
 */
package com.didi.onehybrid.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

/** A page resource fetched once into the disk cache, gzip or not; a failed fetch leaves nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceDownloaderTest {
    private HttpServer server;
    private String base;
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer before the bytes are used.
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("var a = 1;".getBytes(StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.js", exchange -> {
            hits.incrementAndGet();
            // Exact match only: a header such as "gzip, deflate" would get the plain body.
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            byte[] body = gzip ? zipped.toByteArray() : "plain".getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void resourceIsFetchedOnceAndAFailedFetchLeavesNoFile() throws Exception {
        ResourceDownloaderRegistry registry = ResourceDownloaderRegistry.getInstance(RuntimeEnvironment.getApplication());
        ResourceDownloader js = registry.getDownloader(base + "app.js");
        // The registry hands out one downloader for each URL.
        assertSame(js, registry.getDownloader(base + "app.js"));
        assertTrue(js.download(Collections.singletonMap("Accept-Encoding", "gzip")));
        // The cache holds the decoded text, not the gzip bytes the server sent.
        assertEquals("var a = 1;", new String(Files.readAllBytes(js.getCacheFile().toPath()), StandardCharsets.UTF_8));
        assertTrue(js.download(null));
        // Still 1 hit: the second download was served from the cache. Had it gone to the server
        // without the header, the body would have been "plain".
        assertEquals(1, hits.get());

        ResourceDownloader missing = registry.getDownloader(base + "missing.js");
        // No context matches /missing.js, so the server answers 404 and the download returns
        // false.
        assertFalse(missing.download(null));
        assertFalse(missing.getCacheFile().exists());
    }
}
