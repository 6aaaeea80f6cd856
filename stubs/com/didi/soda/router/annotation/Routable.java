// Stand-in for the maker's page router SDK (not served): marks an entry page that the router can open.
package com.didi.soda.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Routable {
    String[] value() default {};
}
