/*
 * Keeps one shared ApolloCallbackWrapper and passes its native pointer to the SWIG layer when
 * registerCallback runs.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.swig_hawiinav_didi;

public class ApolloCallbackHolder {
    public static ApolloCallbackWrapper apolloCallback = new ApolloCallbackWrapper();

    public static void registerCallback() {
        swig_hawiinav_didi.SetApolloCallBack(apolloCallback.getNativePointer());
    }
}
