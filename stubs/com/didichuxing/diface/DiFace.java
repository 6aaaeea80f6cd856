// Stand-in for the face SDK's entry. A check opens the SDK's guide page, the check's first page,
// whose result ends the check: the page asks the face service for its guide, and for the face
// engine's licence before the liveness step. The liveness step's engine and camera are not here, so
// the step reports a failure to the service and the check ends failed (NO_CAMERA).
package com.didichuxing.diface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedModel;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedParam;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

public class DiFace {

    /** Marks the first page of a check, whose result ends the check. */
    public static final String KEY_FIRST_PAGE = "diface_first_page";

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
        Intent intent = new Intent(context, DiFaceGuideActivity.class);
        intent.putExtra(KEY_FIRST_PAGE, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The liveness step on the check's page: no camera and engine here, so it fails, and the service hears of it. */
    public static void liveness(final DiFaceBaseActivity page) {
        ReportFailedParam report = new ReportFailedParam();
        report.token = DiFaceFacade.getInstance().getParam().getToken();
        report.sessionId = DiFaceFacade.getInstance().getSessionId();
        report.reason = DiFaceResult.ResultCode.NO_CAMERA.getMessage();
        final DiFaceResult result = new DiFaceResult(DiFaceResult.ResultCode.NO_CAMERA, report.sessionId, null);
        new ReportFailedModel(page).reportFailed(report, new AbsHttpCallback<ReportFailedResult>() {
            @Override
            protected void onSuccess(ReportFailedResult answer) {
                page.finishWithResult(result);
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                page.finishWithResult(result);
            }
        });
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
