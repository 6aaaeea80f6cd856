// Stand-in for the maker's network library: the multipart/form-data serializer under its other name.
package com.didichuxing.foundation.net.http;

import java.lang.reflect.Type;

public class MultipartFormSerializer extends MultipartSerializer {
    public MultipartFormSerializer(Type type) {
        super(type);
    }
}
