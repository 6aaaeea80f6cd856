package com.didichuxing.swarm.toolkit;

/**
 * The host's sign-in state: whether a rider is signed in, and the session token.
 */
public interface AuthenticationService {
    /**
     * Check this before relying on the token below.
     */
    boolean isAuthenticated();

    String getToken();
}
