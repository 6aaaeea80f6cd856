// Stand-in for the maker's network library: the body of an HTTP message.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

public interface HttpEntity extends g {
    @Override
    MimeType getContentType();
}
