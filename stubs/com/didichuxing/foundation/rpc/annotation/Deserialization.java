// Stand-in for the maker's RPC library: the deserializer class of a call result.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Deserialization {
    Class<? extends com.didichuxing.foundation.codec.Deserializer> value();
}
