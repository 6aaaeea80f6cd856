// Stand-in for the maker's network library: short name of MultipartSerializer.
package com.didichuxing.foundation.net.http;

import java.lang.reflect.Type;

public class m extends MultipartSerializer {
    public m(Type type) {
        super(type);
    }
}
