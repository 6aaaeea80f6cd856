// Stand-in for the maker's codec library's Gson binding: writes an object as a JSON body.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.codec.AbstractSerializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonSerializer<T> extends AbstractSerializer<T> {

    private final Gson gson = new Gson();

    public GsonSerializer(Type type) {
        super(type);
    }

    @Override
    public InputStream serialize(T object) {
        String json = getType() != null && object != null ? gson.toJson(object, getType()) : gson.toJson(object);
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}
