/*
 * Tests PollMachine's tagged polls on a virtual clock. setUp routes RxJava's computation scheduler
 * to a TestScheduler, so time moves only when a test advances it, and tearDown resets the plugins.
 * Each poll takes a tag, a period in milliseconds, a number of ticks and a PollEvent. Recorder
 * logs each callback as text and can throw on tick 1 to exercise failure.
 */
package com.didi.rider.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PollMachineTest {

    /**
     * Handed to RxJava in setUp, so the polls of machine run on it.
     */
    private final TestScheduler clock = new TestScheduler();
    private final PollMachine machine = new PollMachine();

    /**
     * Records callbacks in order as strings; failOn, when set, is thrown from onNext at tick 1
     * only.
     */
    private static class Recorder implements PollMachine.PollEvent {
        final List<String> seen = new ArrayList<>();
        RuntimeException failOn;

        @Override
        public void onNext(Long track) {
            seen.add("tick " + track);
            if (failOn != null && track == 1) {
                throw failOn;
            }
        }

        @Override
        public void onComplete() {
            seen.add("done");
        }

        @Override
        public void onError(Throwable throwable) {
            seen.add("error " + throwable.getMessage());
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void pollTicksEveryPeriodThenCompletes() {
        Recorder event = new Recorder();
        machine.poll("order", 2000, 3, event);

        // The first tick comes one full period after the start, not at once, so nothing is seen at
        // 1999 ms.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        assertTrue(event.seen.isEmpty());
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // After its three ticks the poll completes, even though ten more seconds pass.
        assertEquals(List.of("tick 0", "tick 1", "tick 2", "done"), event.seen);
    }

    @Test
    public void restartStopAndFailingEvent() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        machine.poll("order", 1000, 5, first);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // the same tag again replaces the running poll
        machine.poll("order", 1000, 5, second);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // The first poll saw only its tick at 1 s; the second poll's tick 0 came at 2 s, one
        // period after it started.
        assertEquals(List.of("tick 0"), first.seen);
        assertEquals(List.of("tick 0"), second.seen);

        // stopped: nothing more
        machine.stop("order");
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(List.of("tick 0"), second.seen);
        // stop also removes the tag from getEvents.
        assertTrue(machine.getEvents().isEmpty());

        // an event that throws ends its poll through onError
        Recorder failing = new Recorder();
        failing.failOn = new IllegalStateException("boom");
        machine.poll("station", 1000, 5, failing);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // The exception thrown at tick 1 reaches onError with its message, and no later tick or
        // completion follows.
        assertEquals(List.of("tick 0", "tick 1", "error boom"), failing.seen);
    }
}
