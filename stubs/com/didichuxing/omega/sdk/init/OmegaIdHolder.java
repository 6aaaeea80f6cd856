// Stand-in for the Omega analytics SDK: the id that the SDK gives this install, made once per run.
package com.didichuxing.omega.sdk.init;

import java.util.UUID;

public final class OmegaIdHolder {
    private static final String OMEGA_ID = UUID.randomUUID().toString().replace("-", "");

    private OmegaIdHolder() {
    }

    public static String getOmegaId() {
        return OMEGA_ID;
    }
}
