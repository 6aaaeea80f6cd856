/* Stand-in for the Apollo remote-config SDK's toggle center. */
package com.didichuxing.apollo.sdk;

public class ToggleCenter {
    public static k getToggle(String name) {
        return a_2.a(name);
    }
}
