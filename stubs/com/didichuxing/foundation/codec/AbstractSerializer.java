// Stand-in for the maker's codec library: a serializer that knows the declared type it writes.
package com.didichuxing.foundation.codec;

import java.lang.reflect.Type;

public abstract class AbstractSerializer<T> implements Serializer<T> {
    private final Type type;

    protected AbstractSerializer(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
