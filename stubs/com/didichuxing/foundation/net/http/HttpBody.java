// Stand-in for the maker's network library: a body held in memory, readable again on each getContent().
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.codec.StreamUtils;
import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class HttpBody extends f implements HttpEntity {

    @Override
    public abstract MimeType getContentType();

    public static HttpBody newInstance(MimeType contentType, String content) {
        return newInstance(contentType, content.getBytes(StandardCharsets.UTF_8));
    }

    public static HttpBody newInstance(final MimeType contentType, final byte[] content) {
        return new HttpBody() {
            @Override
            public MimeType getContentType() {
                return contentType;
            }

            @Override
            public InputStream getContent() {
                return new ByteArrayInputStream(content);
            }

            @Override
            public long getContentLength() {
                return content.length;
            }
        };
    }

    /** The entity itself when it is one, else its bytes read once and kept. */
    public static HttpEntity of(g body) throws IOException {
        if (body == null || body instanceof HttpEntity) {
            return (HttpEntity) body;
        }
        try (InputStream in = body.getContent()) {
            return newInstance(MimeType.of(body.getContentType()), StreamUtils.readBytes(in));
        }
    }
}
