// Stand-in for the maker's RPC library: marks a call sent as an HTTP POST with the given body
// content type (short name of Post).
package com.didichuxing.foundation.net.rpc.http.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface e {
    String a() default "application/x-www-form-urlencoded";
}
