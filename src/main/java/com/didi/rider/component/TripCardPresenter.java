/*
 * Presenter base for trip cards that adds the business phone action. It reads the trip
 * repository's phone infos and hands them to PhoneProtectionHelper with this presenter's scope
 * context.
 */
package com.didi.rider.component;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.data.phoneprotection.PhoneProtectionHelper;
import com.didi.rider.data.trip.TripRepo;
import com.didi.sdk.logging.Logger2;

public abstract class TripCardPresenter<V extends RiderMvpView> extends RiderMvpPresenter<V> {

    private Logger2 mLogger = Loggers.getLogger("TripCardPresenter");

    /**
     * Passes the real phone, session data, session status and delivery id from the repository to
     * the phone helper, with the flag set to false.
     */
    public void contactBusiness() {
        PhoneProtectionHelper.PhoneInfos phoneInfos = TripRepo.getInstance().getPhoneInfos();
        PhoneProtectionHelper.getInstance()
                             .handleProtectionResult(getScopeContext(),
                                                     phoneInfos.mRealPhone,
                                                     false,
                                                     phoneInfos.mSessionData,
                                                     phoneInfos.mSessionDataStatus,
                                                     phoneInfos.mDeliveryId);
    }
}
