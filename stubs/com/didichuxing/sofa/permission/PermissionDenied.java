// Stand-in for the maker's permission SDK: marks the public method of an activity, taking the
// denied permissions (String[]), that PermissionHelper calls when any requested permission is denied.
package com.didichuxing.sofa.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
}
