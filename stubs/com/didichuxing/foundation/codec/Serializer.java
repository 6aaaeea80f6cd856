// Stand-in for the maker's codec library: turns an object into a request body stream.
package com.didichuxing.foundation.codec;

import java.io.IOException;
import java.io.InputStream;

public interface Serializer<T> {
    InputStream serialize(T object) throws IOException;
}
