/*
 * First page of a face check. On create it starts the guide presenter, whose showGuide callback
 * fetches the guide, stores the session id in the facade and passes a usable answer to the
 * presenter's handleResult. The start button reads the presenter's stored result: the appeal code
 * opens the bank card appeal, and any other code asks for the face engine licence and then starts
 * liveness. Every failure ends the page through finishWithResult, with a network error for a
 * failed request and otherwise a failed result carrying the session id.
 */
package com.didichuxing.diface.biz.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.appeal.AppealParam;
import com.didichuxing.diface.biz.appeal.bank_card_auth.DiFaceBankCardAuthActivity;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedModel;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedParam;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.guide.presenter.GuidePresenter;
import com.didichuxing.diface.biz.preguide.m.FppAuthModel;
import com.didichuxing.diface.biz.preguide.m.FppAuthResult;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The first page of a face check: the face service's guide for the rider (the rider's name, or
 * the way to the appeal). Its button starts the check, which needs the face engine's licence
 * before the liveness step, or opens the appeal.
 */
public class DiFaceGuideActivity extends DiFaceBaseActivity implements IGuideView {

    /**
     * Service codes: 100000 means done, and 100006 sends the rider to the appeal.
     */
    private static final int CODE_OK = 100000;
    private static final int CODE_APPEAL = 100006;
    /**
     * Request code of the appeal page, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_APPEAL = 1;

    private GuidePresenter presenter;
    private TextView nameView;
    private TextView messageView;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_guide_layout);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.guide_title));
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });
        nameView = (TextView) findViewById(R.id.tv_username);
        messageView = (TextView) findViewById(R.id.tv_guide_message);
        startButton = (Button) findViewById(R.id.bt_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the code of the guide answer the presenter holds: 100006 leads to the
                // appeal, and any other code leads to the licence step.
                if (presenter.getResult().data.code == CODE_APPEAL) {
                    appeal();
                } else {
                    authorize();
                }
            }
        });
        presenter = new GuidePresenter(this);
        presenter.start();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showGuide() {
        presenter.getModel().fetchGuide(DiFaceFacade.getInstance().getParam(), new AbsHttpCallback<GuideResult>() {
            @Override
            protected void onSuccess(GuideResult result) {
                GuideResult.Data data = result.data;
                // The session id is stored whenever the answer has one, even for an answer
                // rejected next, so that fail can return it.
                if (data != null && data.result != null) {
                    DiFaceFacade.getInstance().setSessionId(data.result.sessionId);
                }
                // Accepted answers are code 100000, or code 100006 with appeal info, which appeal
                // reads later; for example, 100006 without appeal info fails with the service's
                // message.
                if (data != null && (data.code == CODE_OK
                        || data.code == CODE_APPEAL && data.result != null && data.result.getAppealInfo() != null)) {
                    presenter.handleResult(result);
                } else {
                    fail(data == null ? null : data.message);
                }
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.NETWORK_ERROR));
            }
        });
    }

    @Override
    public void showName(String name) {
        nameView.setText(name);
        // In this class the start button is enabled only here.
        startButton.setEnabled(true);
    }

    @Override
    public void showAppeal(String message, String offlineLink) {
        // Example: message "m" with link "l" shows as two lines, "m" then "l"; an empty link shows
        // only the message.
        messageView.setText(TextUtils.isEmpty(offlineLink) ? message : message + "\n" + offlineLink);
        startButton.setText(getString(R.string.guide_appeal));
    }

    /** The liveness step needs the face engine's licence; without it the check fails. */
    private void authorize() {
        // Disabled so that a second tap does not send a second licence request; each failure path
        // ends the page.
        startButton.setEnabled(false);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("token", DiFaceFacade.getInstance().getParam().getToken());
        parameters.put("sessionId", DiFaceFacade.getInstance().getSessionId());
        new FppAuthModel(this).authorize(parameters, new AbsHttpCallback<FppAuthResult>() {
            @Override
            protected void onSuccess(FppAuthResult result) {
                // Liveness starts only on code 100000; other codes go to reportFailed with the
                // service's message.
                if (result.data != null && result.data.code == CODE_OK) {
                    DiFace.liveness(DiFaceGuideActivity.this);
                } else {
                    reportFailed(result.data == null ? null : result.data.message);
                }
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.NETWORK_ERROR));
            }
        });
    }

    /** A check that could not run is a failed check: the face service hears of it. */
    private void reportFailed(final String reason) {
        ReportFailedParam report = new ReportFailedParam();
        report.token = DiFaceFacade.getInstance().getParam().getToken();
        report.sessionId = DiFaceFacade.getInstance().getSessionId();
        report.reason = reason;
        // Both outcomes of the report end in fail with the original reason, so a report that
        // cannot be sent still closes the check.
        new ReportFailedModel(this).reportFailed(report, new AbsHttpCallback<ReportFailedResult>() {
            @Override
            protected void onSuccess(ReportFailedResult result) {
                fail(reason);
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                fail(reason);
            }
        });
    }

    private void fail(String reason) {
        // An empty or null reason finishes without a toast.
        if (!TextUtils.isEmpty(reason)) {
            ToastHelper.showError(this, reason);
        }
        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED, DiFaceFacade.getInstance().getSessionId(), null));
    }

    private void appeal() {
        // The appeal info is present here, since showGuide passes on a 100006 answer only when it
        // has that info.
        GuideResult.Result data = presenter.getResult().data.result;
        AppealParam appeal = new AppealParam();
        appeal.token = DiFaceFacade.getInstance().getParam().getToken();
        appeal.name = data.getAppealInfo().name;
        appeal.idCard = data.getAppealInfo().idCard;
        appeal.faceSessionId = data.sessionId;
        Intent intent = new Intent(this, DiFaceBankCardAuthActivity.class);
        intent.putExtra("appealParam", appeal);
        startActivityForResult(intent, REQUEST_CODE_APPEAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the appeal's end is the check's result
        if (requestCode == REQUEST_CODE_APPEAL && resultCode == RESULT_OK && data != null) {
            // Only a finished appeal that returns data ends the page; any other return leaves the
            // guide open.
            finishWithResult((DiFaceResult) data.getSerializableExtra(KEY_RESULT));
        }
    }
}
