// Stand-in for the plug-in host's sign-in service that it hands to the app: whether a rider is
// signed in, and the session token, as the login SDK keeps them.
package com.didichuxing.swarm.launcher;

import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.swarm.toolkit.AuthenticationService;

final class HostAuthenticationService implements AuthenticationService {

    @Override
    public boolean isAuthenticated() {
        return LoginStore.getInstance().isLoggedIn();
    }

    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }
}
