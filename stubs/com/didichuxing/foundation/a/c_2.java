// Stand-in for the maker's foundation library: the decoder of a response body into its bytes
// (short name kept as called).
package com.didichuxing.foundation.a;

import com.didichuxing.foundation.codec.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public final class c_2 {
    /** The whole body; an absent body gives no bytes. */
    public byte[] a(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            return StreamUtils.readBytes(in);
        } finally {
            in.close();
        }
    }
}
