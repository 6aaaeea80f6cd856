package com.didi.hawiinav.route.data;

import com.didi.hawiinav.swig.RGDIDestination_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The destinations of one route in arrival order (stops, then the final destination), with the
 * guidance state of each as the engine last reported it.
 */
public class RouteDestinations {
    /**
     * Entries are shared, not copied: getDestination hands out the stored object, so an update()
     * that marks it arrived is seen by callers that already hold it.
     */
    private final List<DestinationInfo> destinations = new ArrayList<>();
    /**
     * The list starts empty, so getCurrentDestination() returns null until the first accepted
     * update().
     */
    private int currentIndex = 0;

    public synchronized DestinationInfo getDestination(int index) {
        if (index < 0 || index >= destinations.size()) {
            return null;
        }
        return destinations.get(index);
    }

    public synchronized DestinationInfo getCurrentDestination() {
        return getDestination(currentIndex);
    }

    public synchronized int size() {
        return destinations.size();
    }

    /**
     * Records what the engine reported for a destination: entries before it count as arrived and
     * it becomes the current one.
     */
    public synchronized void update(DestinationInfo info) {
        // NONE is matched by identity, so any other instance with index -1 is turned away by the
        // index check instead.
        if (info == null || info == DestinationInfo.NONE || info.destinationIndex < 0) {
            return;
        }
        // Pads the gap with placeholders (own index, distance and time -1, not arrived). Example:
        // with 1 entry and an update for index 3, placeholders go in at 1, 2 and 3, and 3 is then
        // replaced.
        while (destinations.size() <= info.destinationIndex) {
            destinations.add(new DestinationInfo(destinations.size(), -1, -1, false));
        }
        destinations.set(info.destinationIndex, info);
        // Only entries before the reported one are touched; later entries keep their old state,
        // and the reported one keeps the arrived flag it came with.
        for (int i = 0; i < info.destinationIndex; i++) {
            destinations.get(i).arrived = true;
        }
        // This can move backwards if the engine reports a lower index than before.
        currentIndex = info.destinationIndex;
    }

    /**
     * Only arrived changes after construction, so passPointIndex, eta and eda always equal the
     * index, time and distance.
     */
    public static class DestinationInfo {
        /** Returned by from() when the display item is no destination. */
        public static final DestinationInfo NONE = new DestinationInfo(-1, -1, -1, false);

        int destinationIndex;
        int distanceToTarget;
        int timeToTarget;
        boolean arrived;
        /** The same as index, time (s) and distance (m), as guidance reads them. */
        public final int passPointIndex;
        public final int eta;
        public final int eda;

        public DestinationInfo(int destinationIndex, int distanceToTarget, int timeToTarget, boolean arrived) {
            this.destinationIndex = destinationIndex;
            this.distanceToTarget = distanceToTarget;
            this.timeToTarget = timeToTarget;
            this.arrived = arrived;
            this.passPointIndex = destinationIndex;
            this.eta = timeToTarget;
            this.eda = distanceToTarget;
        }

        /**
         * The destination that a display item of the engine describes, NONE when it describes
         * something else.
         */
        public static DestinationInfo from(RGDIInfo_t info) {
            if (info == null || info.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return NONE;
            }
            RGDIDestination_t dest = info.getInfoDIDest();
            // Without destination details the item counts as the first destination.
            int index = dest == null ? 0 : dest.getDestNo();
            int distance = info.getDistanceOfVehicleToTarget();
            // A distance of 0 or less counts as arrived. Example: 0 gives true, 15 gives false.
            return new DestinationInfo(index, distance, info.getTimeOfVehicleToTarget(), distance <= 0);
        }

        public int getDestinationIndex() {
            return destinationIndex;
        }

        public int getDistanceToTarget() {
            return distanceToTarget;
        }

        public int getTimeToTarget() {
            return timeToTarget;
        }

        public boolean isArrived() {
            return arrived;
        }
    }
}
