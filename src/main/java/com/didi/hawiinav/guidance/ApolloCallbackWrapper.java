/*
 * Subclasses the SWIG ApolloCallBack so native code can ask Java for a toggle by a name given as
 * bytes.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.ApolloCallBack;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.a_2;

public class ApolloCallbackWrapper extends ApolloCallBack {
    public ApolloCallbackWrapper() {
    }

    public long getNativePointer() {
        return ApolloCallBack.getCPtr(this);
    }

    @Override
    public ApolloToggle getToggle(byte[] toggleName) {
        if (toggleName == null)
            return null;
        // The name is decoded with the platform default charset, and a null name returns null
        // instead.
        final String str = new String(toggleName);
        final com.didichuxing.apollo.sdk.k toggle = a_2.a(str);
        return new ApolloToggleWrapper(toggle);
    }
}
