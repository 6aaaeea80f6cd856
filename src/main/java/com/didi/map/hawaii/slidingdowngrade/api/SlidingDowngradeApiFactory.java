/*
 * Turns render calls into moves of one car marker. create wraps a map in a private Api that keeps
 * the current marker and its DownGradeSlidingAnimator between calls. render reads the params'
 * first driver and hands that driver's positions to the animator, either as evenly timed steps or
 * as the last position alone. A render with a different marker object destroys the old animator
 * and builds a new one. After destroy, the next successful render builds a fresh animator.
 */
package com.didi.map.hawaii.slidingdowngrade.api;

import com.didi.map.hawaii.slidingdowngrade.anim.DownGradeSlidingAnimator;
import com.didi.map.hawaii.slidingdowngrade.anim.SlidingStep;
import com.didi.map.hawaii.slidingdowngrade.anim.SlidingTarget;
import com.didi.map.hawaii.slidingdowngrade.model.Driver;
import com.didi.map.hawaii.slidingdowngrade.model.RenderParams;
import com.didi.map.hawaii.slidingdowngrade.model.RenderStrategy;
import com.didi.map.hawaii.slidingdowngrade.model.SlidingPoint;
import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CarMarker;

import java.util.ArrayList;
import java.util.List;

/** Makes the sliding API for a map: each car gets a {@link DownGradeSlidingAnimator}. */
public final class SlidingDowngradeApiFactory {
    private SlidingDowngradeApiFactory() {
    }

    /**
     * Each call returns a new Api with its own marker and animator, so separate callers never
     * share animator state.
     */
    public static SlidingDowngradeApi create(DidiMap map) {
        return new Api(map);
    }

    private static final class Api implements SlidingDowngradeApi {
        private final DidiMap map;
        /**
         * The marker the current animator was built for, compared by reference in render to tell
         * whether a new animator is needed.
         */
        private CarMarker marker;
        /**
         * Null before the first successful render and again after destroy.
         */
        private DownGradeSlidingAnimator animator;

        Api(DidiMap map) {
            this.map = map;
        }

        /**
         * The first driver's positions become the car's steps. Sliding spreads the sliding time
         * over the steps; jumping puts the car at the last position at once.
         */
        @Override
        public void render(CarMarker carMarker, RenderParams params) {
            // A missing marker, missing params or an empty driver list makes the call do nothing,
            // and any existing animator is left as it is.
            if (carMarker == null || params == null || params.getDriverCollection().isEmpty()) {
                return;
            }
            Driver driver = params.getDriverCollection().get(0);
            List<VectorCoordinate> coordinates = driver.getCoordinates();
            // Returning here, before any animator exists, also keeps the per-step division below
            // from dividing by zero.
            if (coordinates.isEmpty()) {
                return;
            }
            // The animator is rebuilt on the first render, or when the marker is a different
            // object than last time; the old animator is destroyed before it is replaced.
            if (animator == null || marker != carMarker) {
                if (animator != null) {
                    animator.destroy();
                }
                marker = carMarker;
                animator = new DownGradeSlidingAnimator(map, carMarker);
                // The start target is the marker's current on-screen position and rotation, not a
                // reported one, and is named by the driver's id.
                SlidingTarget target = new SlidingTarget();
                target.name = driver.getId();
                target.position = carMarker.getPosition();
                target.rotation = carMarker.getRotation();
                animator.start(target, null);
            }
            boolean rotate = params.isAngleSensitive();
            // Jumping uses only the last coordinate in the list, with a step duration of zero.
            if (params.getRenderStrategy() == RenderStrategy.JUMP) {
                VectorCoordinate last = coordinates.get(coordinates.size() - 1);
                animator.updatePosition(step(last, rotate, 0), false);
                return;
            }
            // The total time is split evenly and truncated to whole milliseconds. For example,
            // 4000 ms over 3 positions gives 1333 ms per step, so the steps add up to 3999. With
            // more positions than milliseconds, every duration becomes 0.
            int duration = (int) (params.getSlidingTimeMillis() / coordinates.size());
            List<SlidingStep> steps = new ArrayList<>();
            for (VectorCoordinate c : coordinates) {
                steps.add(step(c, rotate, duration));
            }
            animator.insertSteps(steps);
        }

        /**
         * The coordinate's direction is used twice, as the point's bearing and as the step's
         * angle; its timestamp is not carried into the step.
         */
        private static SlidingStep step(VectorCoordinate c, boolean rotate, int duration) {
            SlidingPoint point = new SlidingPoint(c.getLatitude(), c.getLongitude(), c.getDirection());
            return new SlidingStep(point, rotate, c.getDirection(), duration);
        }

        @Override
        public void destroy() {
            // A second destroy finds animator null and only clears the marker again.
            if (animator != null) {
                animator.destroy();
                animator = null;
            }
            marker = null;
        }
    }
}
