// Stand-in for the maker's service-provider library: marks a class that the program registers as an
// implementation of its interface; the registration itself is the META-INF/services entry.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    /** An optional name of the provider. */
    String value() default "";
}
