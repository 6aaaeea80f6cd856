// Stand-in for the maker's network library: one HTTP header.
package com.didichuxing.foundation.net.http;

public final class h {
    private final String name;
    private final String value;

    public h(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The name. */
    public String a() {
        return name;
    }

    /** The value. */
    public String b() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
