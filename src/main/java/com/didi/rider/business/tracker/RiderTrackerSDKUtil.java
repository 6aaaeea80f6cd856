package com.didi.rider.business.tracker;

import android.app.Application;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.TrackInfo;
import com.didichuxing.tracklib.cache.DriverProfile;
import com.didichuxing.tracklib.processing.TrackUploader;

/**
 * Ties the rider's trips to the driving-behaviour tracker: it tells the tracker which rider and
 * which trip it records for, and reports a journey from the confirmed pick-up to the last
 * delivery.
 */
public final class RiderTrackerSDKUtil {
    /** The rider business's service type, as the app's requests send it (bizId). */
    private static final int SERVICE_TYPE = 381;

    private static final Logger2 logger = Loggers.getLogger("RiderTrackerSDKUtil");
    private static final TrackUploader uploader = new TrackUploader();
    private static final DriverProfile profile = new DriverProfile();
    /**
     * The trip id of the journey begun at pick-up. It is null when no journey is open.
     */
    private static String journeyId;

    private RiderTrackerSDKUtil() {
    }

    /**
     * Every method locks the class, so a journey's start and stop cannot interleave.
     */
    public static synchronized void init(Application application) {
        // The uploader gets the one shared profile, and updateProfile updates that same object in
        // place.
        uploader.init(application, profile);
    }

    /** The rider's state changed: the tracker follows the current rider and trip. */
    public static synchronized void trackState(Class<?> state) {
        logger.info("trackState: " + state.getSimpleName());
        updateProfile();
    }

    /** The pick-up is confirmed: the trip's journey starts. */
    public static synchronized void uploadJourneyStart() {
        // The profile is set first, so the journey is recorded under the current rider and trip.
        updateProfile();
        // Kept so the stop ends this same journey even if TripRepo's trip changes in between.
        journeyId = TripRepo.getInstance().getTripId();
        uploader.startJourney(journeyId, System.currentTimeMillis());
    }

    /** The rider waits at a customer's station: the journey started at the pick-up ends. */
    public static synchronized void uploadJourneyStop() {
        if (journeyId != null) {
            uploader.endJourney(journeyId, System.currentTimeMillis());
            // Cleared so a repeated stop does nothing.
            journeyId = null;
        }
    }

    private static void updateProfile() {
        profile.update(new TrackInfo(UserRepo.getInstance().getRiderId(), TripRepo.getInstance().getTripId(),
                SERVICE_TYPE, AppSource.DIDI_RIDER));
    }
}
