package com.didi.rider.net.codec;

import com.didi.app.nova.foundation.net.TypeUtil;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.api.RiderResponse;
import com.didichuxing.foundation.codec.AbstractDeserializer;
import com.didichuxing.foundation.codec.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Parses every response body as RiderResponse wrapped around the type declared for the callback.
 */
public class GsonResponseDeserializer extends AbstractDeserializer<Object> {
    private Gson gson;

    public GsonResponseDeserializer(Type type) {
        super(type);
        this.gson = new GsonBuilder().create();
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public Object deserialize(InputStream inputStream) throws IOException {
        // The whole body is buffered and then decoded as UTF-8, whatever charset the response
        // declares.
        byte[] rawBody = StreamUtils.readBytes(new BufferedInputStream(inputStream));
        String data = new String(rawBody, "utf-8");
        Type realType = super.getType();
        // Builds RiderResponse<realType> so that Gson fills data with the declared type rather
        // than a generic map.
        Type fastJsonType = new TypeUtil.ParameterizedTypeImpl(null, RiderResponse.class, realType);
        return this.gson.fromJson(data, fastJsonType);
    }
}
