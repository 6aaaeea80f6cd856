// Stand-in for the maker's page router SDK (not served): marks a page that the router can open
// (Route under the short name that some callers use).
package com.didi.soda.router.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {
    String[] value() default {};
}
