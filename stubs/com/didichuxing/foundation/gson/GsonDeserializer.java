// Stand-in for the maker's codec library's Gson binding: reads a JSON body as the declared type.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.codec.AbstractDeserializer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonDeserializer<T> extends AbstractDeserializer<T> {

    private final Gson gson = new Gson();

    public GsonDeserializer(Type type) {
        super(type);
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, getType());
        } catch (JsonParseException e) {
            throw new IOException("not the expected JSON: " + e.getMessage(), e);
        }
    }
}
