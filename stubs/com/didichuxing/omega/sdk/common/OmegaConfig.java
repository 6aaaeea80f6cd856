// Stand-in for the Omega analytics SDK's settings: the callbacks that give the current rider's
// phone and id to the events.
package com.didichuxing.omega.sdk.common;

public class OmegaConfig {
    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }
}
