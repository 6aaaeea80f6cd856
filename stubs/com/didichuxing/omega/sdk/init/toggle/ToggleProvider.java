// Stand-in for the Omega analytics SDK: where it reads its feature switches from.
package com.didichuxing.omega.sdk.init.toggle;

public interface ToggleProvider {
    boolean isToggleOn(String name);

    <T> T getParam(String name, String key, T defaultValue);
}
