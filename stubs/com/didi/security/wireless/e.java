// Stand-in for the maker's request-signing SDK: short name of Signer.
package com.didi.security.wireless;

import java.util.Map;

public final class e {
    private e() {
    }

    public static String a(Map<String, String> params, String fallback) {
        return Signer.sign(params, fallback);
    }
}
