// Stand-in for the maker's permission SDK: marks the public no-argument method of an activity that
// PermissionHelper calls once every requested permission is granted.
package com.didichuxing.sofa.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
}
