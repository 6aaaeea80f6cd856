/*
 * Runs three checks on the guidance layer under Robolectric with the JNI class shadowed: engine
 * voice reaching a UI listener as text, the passed-waypoint counter of RouteData, and how
 * TrafficProcessor weighs traffic segments. The UI listener is a dynamic proxy that records each
 * voice message it receives. The voice test fills voiceText before it triggers the callback, so
 * the shadow hands those exact bytes to the wrapper.
 */
package com.didi.hawiinav.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteWayPoint;
import com.didi.hawiinav.swig.RGVIPrefixKindEnum;
import com.didi.hawiinav.swig.RGVoicePriorityEnum;
import com.didi.hawiinav.swig.RGVoiceTargetKindEnum;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.navi.core.model.VoiceMessage;
import com.didi.navi.outer.navigation.NavigationGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The guidance engine speaks through its callback: NavigationWrapper2 reads the engine's UTF-16
 * text, makes a voice message of it and hands it through CarNavEngine to the UI listener. The
 * hawiinav library is native and is not here: EngineShadow hands back the text buffer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        instrumentedPackages = "com.didi.hawiinav.swig.swig_hawiinav_didiJNI",
        shadows = GuidanceVoiceTest.EngineShadow.class)
public class GuidanceVoiceTest {
    /**
     * Static so that the shadow's static method can read it; it must be filled before the voice
     * callback is triggered.
     */
    static byte[] voiceText;

    @Implements(swig_hawiinav_didiJNI.class)
    public static class EngineShadow {
        /**
         * Replaces the JNI class's static initializer with an empty body, so the class can load
         * under the shadow.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * Ignores the pointer and size and returns voiceText, so the wrapper decodes exactly the
         * bytes the test built.
         */
        @Implementation
        protected static byte[] cdata_UShort(long ptr, int size) {
            return voiceText;
        }
    }

    private final List<VoiceMessage> spoken = new ArrayList<>();
    private GuidanceEventListener ui;

    @Before
    public void setUp() {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
        // Records the onVoiceBroadcast overload that takes a VoiceMessage and answers 1. Other
        // methods run their default body if they have one; otherwise they return 0 for int and
        // null for anything else.
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getName().equals("onVoiceBroadcast") && method.getParameterTypes()[0] == VoiceMessage.class) {
                spoken.add((VoiceMessage) args[0]);
                return 1;
            }
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            return method.getReturnType() == int.class ? 0 : null;
        };
        ui = (GuidanceEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GuidanceEventListener.class}, handler);
    }

    @Test
    public void engineVoiceReachesTheUiAsText() {
        NavConfig2 config = new NavConfig2();
        // NaviEngine and the application go into the config that both CarNavEngine and the wrapper
        // are built from.
        config.init(new NaviEngine(), RuntimeEnvironment.getApplication());
        CarNavEngine car = new CarNavEngine(config);
        car.setUiListener(ui);
        NavigationWrapper2 wrapper = new NavigationWrapper2(config, car);
        // The wrapper reports to the car engine, which passes on to the UI listener set just
        // above; without both links nothing reaches spoken.
        wrapper.setDisplayListener(car);

        // "前方右转" in UTF-16LE, then the terminating zero and bytes after it that must be cut
        byte[] text = "前方右转".getBytes(StandardCharsets.UTF_16LE);
        // Four extra bytes: two zero bytes end the UTF-16 text, then 0x41 in the next byte, which
        // must not appear in the message.
        voiceText = new byte[text.length + 4];
        System.arraycopy(text, 0, voiceText, 0, text.length);
        voiceText[text.length + 2] = 0x41;

        // The empty anonymous subclass serves as the buffer handle; the shadowed cdata_UShort
        // ignores it.
        wrapper.RGCallback_VoiceHappen(new SWIGTYPE_p_unsigned_short() {
                }, "tts".getBytes(), RGVIPrefixKindEnum.RGVIPrefixKind_Ding,
                RGVoicePriorityEnum.RGVoicePriority_Mid, RGVoiceTargetKindEnum.RGVoiceTargetKind_Intersection);

        assertEquals(1, spoken.size());
        // Decoding stops at the zero code unit, so the trailing 0x41 is absent from the text.
        assertEquals("前方右转", spoken.get(0).text);
    }

    @Test
    public void passPointsAdvanceToTheLastThenTheEnd() {
        RouteData route = new RouteData(10, 5000);
        route.addWayPoint(new RouteWayPoint());
        route.addWayPoint(new RouteWayPoint());

        // Before any waypoint is passed, the index is -1.
        assertEquals(-1, route.getPassedIndex());
        // With two waypoints, three calls return 0, 2 and 1 in turn, and afterward the passed
        // index stays at 2.
        assertEquals(0, route.setPassedNext());
        assertEquals(2, route.setPassedNext());
        assertEquals(1, route.setPassedNext());
        assertEquals(2, route.getPassedIndex());
    }

    @Test
    public void trafficScalesTimeByTheJammedShare() {
        RouteData route = new RouteData(10, 5000);
        // Eleven points, 1000 latitude units apart, give indices 0 to 10.
        for (int i = 0; i <= 10; i++) {
            route.points.add(new com.didi.map.core.point.GeoPoint(39000000 + i * 1000, 116000000));
        }
        ArrayList<com.didi.navi.core.model.route.RouteSegment> segments = new ArrayList<>();
        // Status 1 covers indices 0 to 5 and status 3 covers 5 to 10, which splits the route into
        // two equal halves.
        segments.add(segment(1, 0, 5));
        segments.add(segment(3, 5, 10));
        segments.add(segment(2, 8, 20)); // past the route's points: skipped
        TrafficProcessor processor = new TrafficProcessor();

        TrafficProcessor.TrafficResult result = processor.process(route, segments);

        // The two kept segments give six traffic-level entries and four points.
        assertEquals(6, result.trafficLevel.size());
        assertEquals(4, result.points.size());
        // half smooth (1.0), half jammed (2.5): 100 s become 175 s
        assertEquals(175, processor.adjustByTraffic(100));
        // With no segments, process returns null.
        assertNull(processor.process(route, new ArrayList<>()));
    }

    /**
     * Sets only the status and the start and end point indices on a new segment.
     */
    private static com.didi.navi.core.model.route.RouteSegment segment(int status, int start, int end) {
        com.didi.navi.core.model.route.RouteSegment s = new com.didi.navi.core.model.route.RouteSegment();
        s.trafficStatus = status;
        s.startIndex = start;
        s.endIndex = end;
        return s;
    }
}
