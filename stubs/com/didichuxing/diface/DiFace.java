// Stand-in for the face SDK's entry. A check asks the face service for its guide: a rider who may
// take the check goes to the liveness step, whose engine and camera are not here, so the step
// reports a failure to the service and the check ends failed (NO_CAMERA); a rider whom the service
// sends to the appeal goes through the appeal pages, whose end is the check's result.
package com.didichuxing.diface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.diface.biz.appeal.AppealParam;
import com.didichuxing.diface.biz.appeal.bank_card_auth.DiFaceBankCardAuthActivity;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedModel;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedParam;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.biz.guide.GuideManager;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

public class DiFace {

    /** Marks the first page of a check, whose result ends the check. */
    public static final String KEY_FIRST_PAGE = "diface_first_page";

    public static final int GUIDE_OK = 100000;
    public static final int GUIDE_APPEAL = 100006;

    private static IDiFaceCallback pending;

    public interface IDiFaceCallback {
        void onResult(DiFaceResult result);
    }

    /** The set-up of a check started from a page. */
    public static class Config {
        public static class Builder {
            public Config build() {
                return new Config();
            }
        }
    }

    public DiFace(Config config) {
    }

    public static void init(DiFaceConfig config) {
        DiFaceFacade.getInstance().init(config);
    }

    /** Runs a check with the inputs of the last one started. */
    public void startDiFace(Activity activity, IDiFaceCallback callback) {
        DiFaceParam param = DiFaceFacade.getInstance().getParam();
        start(activity, param != null ? param : new DiFaceParam(), callback);
    }

    public static void start(DiFaceParam param, IDiFaceCallback callback) {
        DiFaceConfig config = DiFaceFacade.getInstance().getConfig();
        start(config == null ? null : config.getAppContext(), param, callback);
    }

    private static void start(final Context context, final DiFaceParam param, IDiFaceCallback callback) {
        pending = callback;
        DiFaceFacade.getInstance().setParam(param);
        DiFaceFacade.getInstance().setSessionId(null);
        if (context == null || param.getToken() == null || param.getToken().isEmpty()) {
            deliver(new DiFaceResult(DiFaceResult.ResultCode.INVALID_PARAM));
            return;
        }
        EventTracker.getInstance().trackEvent("start");
        new GuideManager(context).fetchGuide(param, new AbsHttpCallback<GuideResult>() {
            @Override
            protected void onSuccess(GuideResult result) {
                GuideResult.Result data = result.data == null ? null : result.data.result;
                if (data != null) {
                    DiFaceFacade.getInstance().setSessionId(data.sessionId);
                }
                int code = result.data == null ? 0 : result.data.code;
                if (code == GUIDE_OK) {
                    liveness(context, param);
                } else if (code == GUIDE_APPEAL && data != null && data.getAppealInfo() != null) {
                    appeal(context, param, data);
                } else {
                    deliver(new DiFaceResult(DiFaceResult.ResultCode.FAILED));
                }
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                deliver(new DiFaceResult(DiFaceResult.ResultCode.NETWORK_ERROR));
            }
        });
    }

    /** The liveness step: no camera and engine here, so it fails, and the service hears of it. */
    private static void liveness(Context context, DiFaceParam param) {
        ReportFailedParam report = new ReportFailedParam();
        report.token = param.getToken();
        report.sessionId = DiFaceFacade.getInstance().getSessionId();
        report.reason = DiFaceResult.ResultCode.NO_CAMERA.getMessage();
        new ReportFailedModel(context).reportFailed(report, new AbsHttpCallback<ReportFailedResult>() {
            @Override
            protected void onSuccess(ReportFailedResult result) {
                deliver(new DiFaceResult(DiFaceResult.ResultCode.NO_CAMERA, DiFaceFacade.getInstance().getSessionId(), null));
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                deliver(new DiFaceResult(DiFaceResult.ResultCode.NO_CAMERA, DiFaceFacade.getInstance().getSessionId(), null));
            }
        });
    }

    private static void appeal(Context context, DiFaceParam param, GuideResult.Result data) {
        AppealParam appeal = new AppealParam();
        appeal.token = param.getToken();
        appeal.name = data.getAppealInfo().name;
        appeal.idCard = data.getAppealInfo().idCard;
        appeal.faceSessionId = data.sessionId;
        Intent intent = new Intent(context, DiFaceBankCardAuthActivity.class);
        intent.putExtra("appealParam", appeal);
        intent.putExtra(KEY_FIRST_PAGE, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the check that runs now with the given result. */
    public static void deliver(DiFaceResult result) {
        IDiFaceCallback callback = pending;
        pending = null;
        EventTracker.getInstance().reportResult(result);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
