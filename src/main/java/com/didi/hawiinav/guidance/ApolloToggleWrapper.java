/*
 * Adapts an SDK toggle object to the SWIG ApolloToggle type, and treats a null toggle as
 * disallowed.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;

public class ApolloToggleWrapper extends ApolloToggle {
    private com.didichuxing.apollo.sdk.k apolloToggle = null;

    public ApolloToggleWrapper(com.didichuxing.apollo.sdk.k toggle) {
        apolloToggle = toggle;
    }

    @Override
    public boolean allow() {
        boolean allow = false;
        if (apolloToggle != null)
            allow = apolloToggle.b();
        return allow;
    }

    @Override
    public ApolloExperiment getExperiment() {
        // An experiment is built only when the toggle exists and its b() reports true, the same
        // test allow uses; otherwise native code gets null.
        if (apolloToggle == null || !apolloToggle.b()) {
            return null;
        }

        final com.didichuxing.apollo.sdk.i experimentSource = apolloToggle.c();
        return new ExperimentWrapper(experimentSource);
    }
}
