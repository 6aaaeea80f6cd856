// Stand-in for the maker's plug-in host: the service lookup under the name some callers use (the
// same as launcher.util.ContextHolder).
package com.didichuxing.swarm.launcher.toolkit;

public final class ContextHolder extends com.didichuxing.swarm.launcher.util.ContextHolder {
    private ContextHolder() {
    }
}
