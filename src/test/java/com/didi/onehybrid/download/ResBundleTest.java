/*
 * Tests ResBundle against a local HTTP server started before each test on a loopback port. The
 * server serves an in-memory zip that holds an HTML page and a script in a subfolder. module
 * builds the JSON that fromJson parses; fromJson returns null for the package type and version the
 * last test feeds it. A bundle is not valid until ensureDownloaded has fetched and unpacked it
 * into modulePath. HybridModuleDao then keeps one current bundle for each module code.
 */
package com.didi.onehybrid.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Offline page modules: a bundle fetched from a server on this machine, unpacked and recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResBundleTest {

    private HttpServer server;
    /**
     * Server root with its real port and a trailing slash, so file names can be appended directly.
     */
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes the archive's closing directory
        // before toByteArray is read. Without the close the bytes would not form a whole archive.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>wallet</html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("js/app.js"));
            out.write("var a = 1;".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        final byte[] body = zip.toByteArray();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wallet.zip", exchange -> {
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

    /**
     * package_type 2 and a plain number as version give a bundle fromJson accepts; callers can
     * override any key with put.
     */
    private JSONObject module(String version) throws Exception {
        return new JSONObject().put("package_type", 2).put("module_version", version)
                .put("module_code", "wallet").put("url", base + "wallet.zip").put("launch_type", 1);
    }

    @Test
    public void bundleIsDownloadedUnpackedAndRecordedOncePerVersion() throws Exception {
        ResBundle bundle = ResBundle.fromJson(context, module("3"));
        assertFalse(bundle.isValid());
        assertTrue(bundle.ensureDownloaded());
        assertTrue(bundle.isValid());
        assertEquals("<html>wallet</html>",
                new String(Files.readAllBytes(new File(bundle.modulePath, "index.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(bundle.modulePath, "js/app.js").isFile());

        HybridModuleDao dao = new HybridModuleDao(context);
        // Saves version 4, then version 3 twice. The outcome is a single entry for wallet, with
        // version 3.
        dao.saveBundle(ResBundle.fromJson(context, module("4")));
        dao.saveBundle(bundle);
        dao.saveBundle(bundle);
        // the same version is updated, not added again; an older version sent by the server
        // replaces the newer one (a rollback)
        Map<String, List<ResBundle>> current = dao.getCurrentBundlesByCode();
        assertEquals(1, current.get("wallet").size());
        assertEquals("3", current.get("wallet").get(0).version);
    }

    @Test
    public void aPackageCutShortLeavesNoModuleBehind() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The stream is never closed or finished, so the bytes stop after the first entry's
        // header, with no content and no closing directory.
        new ZipOutputStream(zip).putNextEntry(new ZipEntry("index.html"));
        final byte[] cut = zip.toByteArray();
        // A second path registered on the server that is already running.
        server.createContext("/cut.zip", exchange -> {
            exchange.sendResponseHeaders(200, cut.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(cut);
            }
        });
        ResBundle bundle = ResBundle.fromJson(context, module("5").put("url", base + "cut.zip"));
        // The cut-short archive makes ensureDownloaded return false, and the bundle is still not
        // valid afterwards.
        assertFalse(bundle.ensureDownloaded());
        assertFalse(bundle.isValid());
    }

    @Test
    public void onlyZipPackagesWithANumericVersionAreTaken() throws Exception {
        // Rejected for package type 1 even with a numeric version, and for "3.1", which is not a
        // whole number.
        assertNull(ResBundle.fromJson(context, module("3").put("package_type", 1)));
        assertNull(ResBundle.fromJson(context, module("3.1")));
    }
}
