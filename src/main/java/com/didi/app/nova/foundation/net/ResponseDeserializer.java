package com.didi.app.nova.foundation.net;

import com.didichuxing.foundation.codec.AbstractDeserializer;
import com.didichuxing.foundation.codec.StreamUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON reply as exactly the declared type, with no envelope added: a callback or return
 * type that wants the envelope names it itself.
 */
public class ResponseDeserializer extends AbstractDeserializer<Object> {
    private final Gson gson = new Gson();

    public ResponseDeserializer(Type type) {
        super(type);
    }

    @Override
    public Object deserialize(InputStream inputStream) throws IOException {
        String json = new String(StreamUtils.readBytes(inputStream), StandardCharsets.UTF_8);
        try {
            return gson.fromJson(json, getType());
        } catch (RuntimeException e) {
            throw new IOException("unreadable reply: " + json, e);
        }
    }
}
