package com.didi.app.nova.foundation.net;

import java.lang.reflect.Type;

/**
 * Named as the deserializer of the calls that return their reply directly: reads the reply as the
 * declared return type, as ResponseDeserializer does.
 */
public class BaseURLInterceptor extends ResponseDeserializer {

    public BaseURLInterceptor(Type type) {
        super(type);
    }
}
