// Stand-in for the maker's codec library: turns a response body stream into an object.
package com.didichuxing.foundation.codec;

import java.io.IOException;
import java.io.InputStream;

public interface Deserializer<T> {
    T deserialize(InputStream in) throws IOException;
}
