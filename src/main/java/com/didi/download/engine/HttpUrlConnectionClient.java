/*
 * Implements HttpClient on HttpURLConnection for one URL and one optional byte range. connect
 * opens the connection, adds the HTTPS settings for https URLs and sets headers and 5-second
 * timeouts. It then reads the status and opens the body stream. The getters only return what
 * connect stored, so they are meaningful only after it. close disconnects and closes the stream,
 * and the nested factory makes one client per request.
 */
package com.didi.download.engine;

import com.didi.download.core.HttpClient;
import com.didi.hotpatch.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpUrlConnectionClient implements HttpClient {

    private HttpURLConnection connection;

    /**
     * Stored by connect. isSuccessful accepts 200 to 299, so both a full 200 and a partial 206
     * response pass.
     */
    private int responseCode;

    private InputStream is;

    private String url;

    private long rangeStart;

    private long rangeEnd;

    private DefaultHostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();

    HttpUrlConnectionClient(String url, long start, long end) {
        this.url = url;
        this.rangeStart = start;
        this.rangeEnd = end;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public int getContentLength() {
        // HttpURLConnection gives -1 when the length is unknown or exceeds Integer.MAX_VALUE; the
        // worker treats -1 as failure code 2.
        return connection.getContentLength();
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public boolean isSuccessful() {
        return getResponseCode() >= 200 && getResponseCode() < 300;
    }

    @Override
    public InputStream getInputStream() {
        return is;
    }

    @Override
    public void connect() throws IOException {
        URL httpUrl = new URL(url);
        // Only URLs starting with https get the verifier and socket factory; the cast relies on
        // the https scheme opening an HttpsURLConnection.
        if (url.startsWith("https")) {
            HttpsURLConnection conn = (HttpsURLConnection) httpUrl.openConnection();
            conn.setHostnameVerifier(hostnameVerifier);
            conn.setSSLSocketFactory(createSslContext().getSocketFactory());
            connection = conn;
        } else {
            connection = (HttpURLConnection) httpUrl.openConnection();
        }
        // identity asks the server not to compress the body, so Content-Length and the Range
        // offsets refer to the file's own bytes.
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDefaultUseCaches(false);

        // Range is sent only when start or end is nonzero; both zero means the whole file.
        // Example: start 1000 and end 1999 send bytes=1000-1999, which is 1000 bytes inclusive.
        if (rangeStart != 0 || rangeEnd != 0)
            connection.setRequestProperty("Range", "bytes=" + rangeStart + "-" + rangeEnd);
        // HttpURLConnection's getInputStream throws for statuses of 400 and above, so in those
        // cases connect fails before the worker's isSuccessful check.
        responseCode = connection.getResponseCode();
        is = connection.getInputStream();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }

        if (is != null) {
            DownloadUtils.closeQuietly(is);
        }
    }

    private SSLContext createSslContext() {
        SSLContext sc = null;
        try {
            // With null key and trust manager arrays, init uses the installed defaults.
            sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
        return sc;
    }

    static class HttpUrlFactory implements HttpFactory {

        HttpUrlFactory() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public HttpUrlConnectionClient create(String url, long start, long end) {
            // A new client per call, since each client holds one connection and its own range.
            return new HttpUrlConnectionClient(url, start, end);
        }
    }

    static class DefaultHostnameVerifier implements HostnameVerifier {

        DefaultHostnameVerifier() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // 使用系统默认的主机名校验
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
