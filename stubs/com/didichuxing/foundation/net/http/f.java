// Stand-in for the maker's network library: a request or response body (short name of HttpBody).
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.d;

import java.io.IOException;

public abstract class f implements g {

    public static HttpBody newInstance(d contentType, byte[] content) {
        return HttpBody.newInstance(MimeType.of(contentType), content);
    }

    @Override
    public long getContentLength() throws IOException {
        return -1;
    }

    @Override
    public void close() throws IOException {
    }
}
