package com.didi.download.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * One HTTP request for a range of a file.
 */
public interface HttpClient {

    /**
     * Makes the clients, each for an address and a byte range (0 and 0 for the whole file).
     */
    interface HttpFactory {
        HttpClient create(String url, long start, long end);
    }

    void connect() throws IOException;

    /**
     * Read after connect. When false, Downloader reads no body.
     */
    boolean isSuccessful();

    /**
     * Length of the body, -1 when the server does not say.
     */
    int getContentLength();

    InputStream getInputStream();

    /**
     * Downloader calls this in a finally block, so it also runs after a failed or refused connect.
     */
    void close();
}
