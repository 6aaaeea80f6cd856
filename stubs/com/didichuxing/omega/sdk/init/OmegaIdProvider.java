// Stand-in for the Omega analytics SDK: the install's id under the name some callers use.
package com.didichuxing.omega.sdk.init;

public final class OmegaIdProvider {
    private OmegaIdProvider() {
    }

    public static String getOmegaId() {
        return OmegaIdHolder.getOmegaId();
    }
}
