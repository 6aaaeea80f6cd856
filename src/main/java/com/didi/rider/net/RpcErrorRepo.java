/*
 * Keeps the latest server error passed to setRpcError and sends each one to subscribers on the
 * main thread. Callers such as RiderRpcCallback push errors in. Screens subscribe with a predicate
 * or call the is-methods, which compare an RpcErrorModel's code with the RpcError constants. There
 * is one shared instance, so lastError is the most recent error from any request.
 */
package com.didi.rider.net;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.SdkLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public class RpcErrorRepo {

    private SdkLogger logger = Loggers.getLogger("RpcErrorRepo");

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final RpcErrorRepo instance = new RpcErrorRepo();

    /**
     * It starts with code 0, which is in no error list, so every check against lastError is false
     * until the first error arrives.
     */
    private RpcErrorModel lastError = new RpcErrorModel(0, "", "");

    public static RpcErrorRepo getInstance() {
        return instance;
    }

    /**
     * A PublishSubject stores nothing: subscribers get only the errors set after they subscribe,
     * and must use getLastError for an earlier one.
     */
    private PublishSubject<RpcErrorModel> errorSubject;

    private RpcErrorRepo() {
        errorSubject = PublishSubject.create();
    }

    public void setRpcError(RpcErrorModel model) {
        logger.error(this + " setRpcError: " + model);
        // The error is emitted before lastError changes, so a predicate running during this call
        // still sees the previous error through getLastError.
        errorSubject.onNext(model);
        lastError = model;
    }

    public RpcErrorModel getLastError() {
        return lastError;
    }

    public Disposable subscribeToErrors(Predicate<RpcErrorModel> predicate,
                                      Consumer<RpcErrorModel> consumer,
                                      Consumer<Throwable> errorConsumer) {
        // The predicate runs on the thread that called setRpcError; only the consumer moves to the
        // main thread. Errors stop arriving once the returned Disposable is disposed.
        return errorSubject.filter(predicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    public boolean isTokenInvalid(RpcErrorModel model) {
        // A null model throws here, as it does in isUserStatusBlocked; the business checks below
        // return false for null instead.
        return RpcError.AuthorizationError.TOKEN_INVALID.contains(model.mErrorNo);
    }

    public boolean isApiUnregistered(RpcErrorModel model) {
        return RpcError.AuthorizationError.API_UNREGISTER == model.mErrorNo;
    }

    /**
     * lastError changes only in setRpcError, so the rider stays blocked until a later error with a
     * different code replaces it.
     */
    public boolean isCurrentUserBlocked() {
        RpcErrorModel errorModel = getLastError();
        return isUserStatusBlocked(errorModel);
    }

    public boolean isUserStatusBlocked(RpcErrorModel model) {
        return RpcError.UserRpcError.USER_STATUS_ERROR_BLOCK.contains(model.mErrorNo);
    }

    public boolean isNoCabinetSetting(RpcErrorModel model) {
        return model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_NO_CABINET_SETTING == model.mErrorNo;
    }

    public boolean isConfirmInsurance(RpcErrorModel model) {
        return model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_CONFIRM_INSURANCE == model.mErrorNo;
    }

    public boolean isConfirmSecurityAgreement(RpcErrorModel model) {
        return model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_CONFIRM_SECURITY_AGREEMENT == model.mErrorNo;
    }

    public boolean isNeedFaceRecognition(RpcErrorModel model) {
        return model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_NEED_FACE_RECOGNITION == model.mErrorNo;
    }

    public boolean isNeedEquipmentInspection(RpcErrorModel model) {
        return model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_NEED_EQUIPMENT_INSPECTION == model.mErrorNo;
    }

    public boolean isGreenHandGuide(RpcErrorModel model) {
        return model != null && RpcError.UserRpcError.USER_STATUS_GREEN_HAND_GUIDE == model.mErrorNo;
    }

    /** A failure on the rider's side of the connection rather than a code from the server. */
    public boolean isNetworkError(RpcErrorModel model) {
        return model != null && model.mErrorNo < 0;
    }

    /** Errors that the flows which made the call handle with their own dialogs. */
    public boolean isSilentError(RpcErrorModel model) {
        // Covers codes 1012, 1014, 1025, 2052, 2061, 2063 and 2062. The last is tested inline
        // because it has no helper of its own. A null model gives false.
        return isNoCabinetSetting(model) || isConfirmInsurance(model) || isConfirmSecurityAgreement(model)
                || isNeedFaceRecognition(model) || isNeedEquipmentInspection(model) || isSetOnlineStatusFailed(model)
                || model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_NEED_FACE_AND_EQUIPMENT_INSPECTION == model.mErrorNo;
    }

    /** The new rider's guide is shown full screen. */
    public boolean shouldHideToolbar(RpcErrorModel model) {
        return isGreenHandGuide(model);
    }

    /** While the last error blocks the rider, its page is showing. */
    public boolean isErrorShowing() {
        return isCurrentUserBlocked();
    }

    public boolean isSetOnlineStatusFailed(RpcErrorModel model) {
        return model != null && RpcError.BusinessRpcError.BUSINESS_ERROR_SET_ONLINE_STATUS_FAILED == model.mErrorNo;
    }

    public static class RpcErrorModel {
        public int mErrorNo;
        public String mErrorMsg;
        public String mH5Url;

        public RpcErrorModel(int errorNo, String errorMsg, String h5Url) {
            this.mErrorNo = errorNo;
            this.mErrorMsg = errorMsg;
            this.mH5Url = h5Url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RpcErrorModel that = (RpcErrorModel) o;
            // Equality and hashCode use only the code and the H5 URL, so two errors that differ
            // only in their message are equal.
            return mErrorNo == that.mErrorNo && Objects.equals(mH5Url, that.mH5Url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mErrorNo, mH5Url);
        }

        public String toString() {
            return "{errorNo: " + mErrorNo + " errorMsg: " + mErrorMsg + " h5Url: " + mH5Url + "}";
        }
    }
}
