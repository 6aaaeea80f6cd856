// Stand-in for the maker's RPC library: short name of Timeout (a connect, b read, c write).
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface k {
    long a() default 0;
    long b() default 0;
    long c() default 0;
}
