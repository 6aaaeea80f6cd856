// Stand-in for the maker's network library: an HTTP message whose headers can be looked up.
package com.didichuxing.foundation.net.http;

public interface j {
    /** The first value of the named header (any case), or null. */
    String a(String name);
}
