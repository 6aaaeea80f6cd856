/*
 * Adapts Apollo's remote toggles to the ToggleProvider interface. A toggle counts as on when
 * Apollo allows it, and parameters are read from that toggle's experiment with a default supplied
 * by the caller.
 */
package com.didichuxing.toggle;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.init.toggle.ToggleProvider;

public class ApolloToggle implements ToggleProvider {
    public ApolloToggle() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean isToggleOn(String name) {
        // Each call looks the toggle up by name again, so no result is cached in this class.
        return Apollo.getToggle(name).allow();
    }

    @Override
    public <T> T getParam(String name, String key, T defaultValue) {
        return Apollo.getToggle(name).getExperiment().getParam(key, defaultValue);
    }
}
