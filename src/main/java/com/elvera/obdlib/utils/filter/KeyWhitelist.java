/*
 * Holds a shared, mutable set of three allowed key strings, filled once when the class loads.
 */
package com.elvera.obdlib.utils.filter;

import java.util.HashSet;

public class KeyWhitelist {
    public static HashSet<String> keys = new HashSet<>();

    static {
        keys.add("lang");
        keys.add("lat");
        keys.add("tyreTemp");
    }
}
