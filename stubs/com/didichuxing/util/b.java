// Stand-in for the maker's utility library: a new unique id for each request.
package com.didichuxing.util;

import java.util.UUID;

public final class b {
    private b() {
    }

    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
