// Stand-in for the maker's permission SDK: the same helpers as PermissionUtil, under the name some
// callers use.
package com.didichuxing.sofa.permission;

public final class PermissionUtils extends PermissionUtil {
    private PermissionUtils() {
    }
}
