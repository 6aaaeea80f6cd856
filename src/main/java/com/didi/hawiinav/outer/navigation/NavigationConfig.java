/*
 * Subclass of NavigationGlobal for this package that adds only two private static strings, a tag
 * prefix and a tag suffix.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.navi.outer.navigation.NavigationGlobal;

public class NavigationConfig extends NavigationGlobal {
    private static String tagPrefix;
    private static String tagSuffix;

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
