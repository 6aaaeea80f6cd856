/*
 * Runs a JDK HttpServer on a free loopback port. A single handler on the root context reads each
 * whole request body and queues it, with its path and headers, in a blocking queue that tests
 * drain with next. It then answers 200 with a reply from a second queue that tests fill
 * beforehand. Received decodes multipart form bodies just far enough for the tests: field finds a
 * plain part by name, and file cuts out the file part between its headers and the next boundary.
 */
package com.didi.sdk.logging.file.catchlog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the catchlog upload server's stand-in on a loopback port. It keeps each request and
 * answers with the next queued reply, else {"ret":0}.
 */
final class UploadServer implements AutoCloseable {

    /**
     * One recorded request; headers is the exchange's Headers map, whose keys are normalised to a
     * leading capital with the rest lower case, hence lookups like Taskid.
     */
    static final class Received {
        final String path;
        final Map<String, java.util.List<String>> headers;
        final byte[] body;

        Received(String path, Map<String, java.util.List<String>> headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        String text() {
            // ISO-8859-1 maps each byte to one char, so indexes found in this string are byte
            // offsets into body, even across binary file data.
            return new String(body, StandardCharsets.ISO_8859_1);
        }

        /** The value of a plain form field of the multipart body. */
        String field(String name) {
            String t = text();
            String marker = "name=\"" + name + "\"\r\n\r\n";
            int i = t.indexOf(marker);
            if (i < 0) {
                return null;
            }
            int start = i + marker.length();
            // Decodes only the value bytes as UTF-8, up to the next CRLF; for example
            // name="sliceid", a blank line, then 0 and CRLF gives "0".
            return new String(body, start, t.indexOf("\r\n", start) - start, StandardCharsets.UTF_8);
        }

        /** The bytes of the file part. */
        byte[] file() {
            String t = text();
            int i = t.indexOf("filename=\"");
            // Skips the part's own headers: the content starts after the blank line that follows
            // filename=.
            int start = t.indexOf("\r\n\r\n", i) + 4;
            String type = headers.get("Content-Type").get(0);
            // Takes the boundary from the request's Content-Type and drops any parameter after a
            // semicolon.
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0];
            // The part ends at CRLF, two dashes and the boundary; that CRLF belongs to the
            // delimiter, not to the file.
            int end = t.indexOf("\r\n--" + boundary, start);
            byte[] out = new byte[end - start];
            System.arraycopy(body, start, out, 0, out.length);
            return out;
        }
    }

    private final HttpServer server;
    private final BlockingQueue<Received> received = new LinkedBlockingQueue<Received>();
    /**
     * The handler thread polls while the test thread adds, hence a concurrent queue; when it is
     * empty the handler sends the default reply.
     */
    final ConcurrentLinkedQueue<String> replies = new ConcurrentLinkedQueue<String>();

    UploadServer() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // Queued before the reply is written, so a test woken by next sees the request even if
            // the client has not read the answer yet.
            received.add(new Received(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), body.toByteArray()));
            String reply = replies.poll();
            byte[] out = (reply == null ? "{\"ret\":0}" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    Received next(long seconds) throws InterruptedException {
        // Blocks up to the given seconds and returns null on timeout, which tests use to assert
        // that nothing else was sent.
        return received.poll(seconds, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        // Delay 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
