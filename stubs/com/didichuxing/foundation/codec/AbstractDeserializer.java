// Stand-in for the maker's codec library: a deserializer that knows the declared type it reads.
package com.didichuxing.foundation.codec;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer<T> implements Deserializer<T> {
    private final Type type;

    protected AbstractDeserializer(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
