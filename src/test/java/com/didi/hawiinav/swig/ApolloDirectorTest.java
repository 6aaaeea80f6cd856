/*
 * Drives the remote-config directors the way native code would. Each test calls the SwigDirector_*
 * entry points of swig_hawiinav_didiJNI with the proxies reached from
 * ApolloCallbackHolder.apolloCallback and checks what comes back. A toggle lookup gives a nonzero
 * native address for a name that was put and 0 for an unknown or null name. The toggle answers
 * allow and hands out an experiment, whose getParam overloads return the stored int or float or
 * the caller's default. The shadow's constructors give each new proxy a distinct nonzero address,
 * which the nonzero checks rely on.
 */
package com.didi.hawiinav.swig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.hawiinav.guidance.ApolloCallbackHolder;
import com.didichuxing.apollo.sdk.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation engine asks the app's remote config through the SWIG directors: native code calls
 * the SwigDirector_* bridges, which reach ApolloCallbackWrapper and its toggle and experiment
 * wrappers. The hawiinav library is native and is not here: EngineShadow stands in for it, handing
 * out native addresses and remembering which proxy owns each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        instrumentedPackages = "com.didi.hawiinav.swig.swig_hawiinav_didiJNI",
        shadows = ApolloDirectorTest.EngineShadow.class)
public class ApolloDirectorTest {

    @Implements(swig_hawiinav_didiJNI.class)
    public static class EngineShadow {
        /**
         * One counter is shared by all three constructors, so addresses never repeat within a run,
         * and starting at 0x1000 keeps every address nonzero.
         */
        static long next = 0x1000;

        /**
         * Empties the JNI class's static initialiser, so loading the class runs none of its own
         * static set-up.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long new_ApolloCallBack() {
            // Pre-increment by 8: the first call from any of the three factories returns 0x1008,
            // the next 0x1010, and so on.
            return next += 8;
        }

        @Implementation
        protected static long new_ApolloToggle() {
            return next += 8;
        }

        @Implementation
        protected static long new_ApolloExperiment() {
            return next += 8;
        }
    }

    @Test
    public void engineReadsTogglesAndParamsThroughTheDirectors() {
        Map<String, Object> params = new HashMap<>();
        params.put("reroute_distance", 80);
        params.put("zoom_scale", 1.5f);
        // Turns the toggle on with both parameters; the assertions below expect exactly 80 and 1.5
        // back through the experiment.
        a_2.put("hawaii_nav_reroute", true, params);

        ApolloCallBack callback = ApolloCallbackHolder.apolloCallback;
        // Called as native code would call it: the director returns the toggle proxy's native
        // address, not the proxy itself.
        long togglePtr = swig_hawiinav_didiJNI.SwigDirector_ApolloCallBack_getToggle(callback,
                "hawaii_nav_reroute".getBytes());
        assertTrue(togglePtr != 0);

        // The Java side of the same lookup, giving the proxy object that the next director calls
        // take.
        ApolloToggle toggle = callback.getToggle("hawaii_nav_reroute".getBytes());
        assertTrue(swig_hawiinav_didiJNI.SwigDirector_ApolloToggle_allow(toggle));
        assertTrue(swig_hawiinav_didiJNI.SwigDirector_ApolloToggle_getExperiment(toggle) != 0);

        ApolloExperiment experiment = toggle.getExperiment();
        // Overload SWIG_0 reads an int parameter and SWIG_1 a float; the last argument is the
        // default returned when the name is absent, here 50 and 1.
        assertEquals(80, swig_hawiinav_didiJNI.SwigDirector_ApolloExperiment_getParam__SWIG_0(
                experiment, "reroute_distance".getBytes(), 50));
        assertEquals(1.5f, swig_hawiinav_didiJNI.SwigDirector_ApolloExperiment_getParam__SWIG_1(
                experiment, "zoom_scale".getBytes(), 1f), 0f);
        // a missing parameter gives the engine's own default
        assertEquals(50, swig_hawiinav_didiJNI.SwigDirector_ApolloExperiment_getParam__SWIG_0(
                experiment, "missing".getBytes(), 50));
    }

    @Test
    public void anUnknownToggleIsOffAndHasNoExperiment() {
        // A name that was never put still yields a toggle proxy on the Java side, but it reports
        // allow false and an experiment address of 0.
        ApolloToggle toggle = ApolloCallbackHolder.apolloCallback.getToggle("hawaii_never_set".getBytes());
        assertFalse(swig_hawiinav_didiJNI.SwigDirector_ApolloToggle_allow(toggle));
        assertEquals(0, swig_hawiinav_didiJNI.SwigDirector_ApolloToggle_getExperiment(toggle));
        // A null name also gives address 0 rather than throwing.
        assertEquals(0, swig_hawiinav_didiJNI.SwigDirector_ApolloCallBack_getToggle(
                ApolloCallbackHolder.apolloCallback, null));
    }
}
