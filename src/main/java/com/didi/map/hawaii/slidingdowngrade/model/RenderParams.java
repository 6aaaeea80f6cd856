/*
 * Holds one render request, built through the nested Builder. Each setter stores a value and
 * returns the builder for chaining. create copies the builder's current values into a new
 * RenderParams whose fields are final. Defaults are an empty driver collection, SLIDE, no angle
 * sensitivity, 4000 ms of sliding and a zero timestamp.
 */
package com.didi.map.hawaii.slidingdowngrade.model;

/** What one render shows: the drivers, how the car moves and over how long. */
public class RenderParams {
    private final DriverCollection driverCollection;
    private final RenderStrategy renderStrategy;
    private final boolean angleSensitive;
    private final long slidingTimeMillis;
    private final long timeStamp;

    private RenderParams(Builder b) {
        // The collection is taken by reference, not copied, so later changes to it are seen
        // through this object.
        driverCollection = b.driverCollection;
        renderStrategy = b.renderStrategy;
        angleSensitive = b.angleSensitive;
        slidingTimeMillis = b.slidingTimeMillis;
        timeStamp = b.timeStamp;
    }

    public DriverCollection getDriverCollection() { return driverCollection; }
    public RenderStrategy getRenderStrategy() { return renderStrategy; }
    /** Whether the car turns to its heading as it moves. */
    public boolean isAngleSensitive() { return angleSensitive; }
    public long getSlidingTimeMillis() { return slidingTimeMillis; }
    public long getTimeStamp() { return timeStamp; }

    public static class Builder {
        /**
         * Starts non-null and the setter ignores null, so a built RenderParams always has a
         * collection.
         */
        private DriverCollection driverCollection = new DriverCollection();
        private RenderStrategy renderStrategy = RenderStrategy.SLIDE;
        private boolean angleSensitive;
        private long slidingTimeMillis = 4000;
        private long timeStamp;

        public Builder setDriverCollection(DriverCollection drivers) {
            if (drivers != null) {
                driverCollection = drivers;
            }
            return this;
        }

        public Builder setRenderStrategy(RenderStrategy strategy) {
            // Null is ignored here, so the strategy is always SLIDE or JUMP when the sliding API
            // compares it with JUMP.
            if (strategy != null) {
                renderStrategy = strategy;
            }
            return this;
        }

        public Builder setAngleSensitive(boolean sensitive) {
            angleSensitive = sensitive;
            return this;
        }

        /**
         * Stored as given, with no range check; the sliding API divides this value by the number
         * of positions.
         */
        public Builder setSlidingTimeMillis(long millis) {
            slidingTimeMillis = millis;
            return this;
        }

        public Builder setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        /**
         * Can be called more than once; each result holds the builder's values at that moment, and
         * all of them share the one driver collection.
         */
        public RenderParams create() {
            return new RenderParams(this);
        }
    }
}
