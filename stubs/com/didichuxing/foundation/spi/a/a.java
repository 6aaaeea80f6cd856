// Stand-in for the maker's service-provider library: marks a class that the program registers as
// an implementation of its interface (short name of spi.annotation.ServiceProvider); the
// registration itself is the META-INF/services entry.
package com.didichuxing.foundation.spi.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {
}
