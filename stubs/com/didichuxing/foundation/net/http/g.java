// Stand-in for the maker's network library: the body of an HTTP message (short name of HttpEntity).
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.d;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface g extends Closeable {
    d getContentType();

    InputStream getContent() throws IOException;

    /** -1 when unknown. */
    long getContentLength() throws IOException;
}
