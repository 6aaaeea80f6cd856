/* Stand-in for the Apollo remote-config SDK's public facade. */
package com.didichuxing.apollo.sdk;

public class Apollo {
    public static k getToggle(String name) {
        return a_2.a(name);
    }

    public static k getToggle(String name, boolean defaultAllow) {
        return a_2.a(name, defaultAllow);
    }
}
