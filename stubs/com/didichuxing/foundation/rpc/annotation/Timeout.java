// Stand-in for the maker's RPC library: connect, read and write timeouts of a call in milliseconds.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Timeout {
    long connectTimeout() default 0;
    long readTimeout() default 0;
    long writeTimeout() default 0;
}
