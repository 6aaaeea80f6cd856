// Stand-in for the maker's foundation library: stream helpers (short name kept as called).
package com.didichuxing.foundation.a;

import com.didichuxing.foundation.codec.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class g {
    private g() {
    }

    /** Copies the whole stream; the number of bytes copied. */
    public static long a(InputStream in, OutputStream out) throws IOException {
        return StreamUtils.copy(in, out);
    }
}
