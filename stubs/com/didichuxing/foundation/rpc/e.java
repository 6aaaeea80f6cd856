// Stand-in for the maker's RPC library: where a request goes or a response came from.
package com.didichuxing.foundation.rpc;

public final class e {
    private final String url;

    public e(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
