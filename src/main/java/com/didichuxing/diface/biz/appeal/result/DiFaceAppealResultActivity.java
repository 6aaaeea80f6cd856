/*
 * Shows the outcome of a face appeal on one screen and hands the user's choice back through
 * finishWithResult. onCreate binds the views and reads the appeal code and failure text from the
 * launching Intent into fields. showResult then picks one of three layouts from that code:
 * success, still under review, or failed. The success and review layouts reuse a single
 * acknowledge button, while the failed layout hides it and shows a two-button row for exiting or
 * appealing again. Each layout reports its own tracking event when it is shown.
 */
package com.didichuxing.diface.biz.appeal.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

public class DiFaceAppealResultActivity extends DiFaceBaseActivity {
    private TextView titleView;
    private ImageView leftIcon;
    private ImageView resultIcon;
    private TextView resultTitle;
    private TextView resultHint;

    /**
     * Appeal state read from the Intent, where 1 is succeeded, 2 is under review and 3 is failed;
     * any other value matches no branch in showResult.
     */
    private int appealResult;
    /**
     * Failure text supplied by the launcher and shown only when appealResult is 3; it is null if
     * the Intent carries no such extra.
     */
    private String failedReason;

    public DiFaceAppealResultActivity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be looked up after the layout is set, otherwise findViewById returns null
        // and showResult fails on its first setText.
        setContentView(R.layout.activity_diface_appeal_result_layout);

        titleView = (TextView) findViewById(R.id.tv_title);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        resultIcon = (ImageView) findViewById(R.id.iv_result);
        resultTitle = (TextView) findViewById(R.id.tv_appeal_result_title);
        resultHint = (TextView) findViewById(R.id.tv_appeal_result_hint);

        Intent intent = getIntent();
        // A missing extra falls back to 1, so launching without it shows the success layout and
        // fires its tracking event.
        appealResult = intent.getIntExtra("appealResult", 1);// 默认申诉成功
        failedReason = intent.getStringExtra("failedReason");

        showResult();
    }

    private void showResult() {
        titleView.setText(getString(R.string.appeal_result_title));
        // The left header icon is hidden but keeps its space, since INVISIBLE is used rather than
        // GONE.
        leftIcon.setVisibility(View.INVISIBLE);

        // With a code outside 1 to 3, none of the branches runs: the icon, title and hint keep
        // their layout contents, and no button gets a click listener.
        if (appealResult == 1) { // 申诉成功
            EventTracker.getInstance().trackEvent("42");

            resultIcon.setBackgroundResource(R.drawable.ic_success_tick);
            resultTitle.setText(getString(R.string.appeal_result_upload_success_title));
            resultHint.setText(getString(R.string.appeal_result_upload_success_hint));
            findViewById(R.id.bt_I_know).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    // Acknowledging success ends the screen with USER_CANCEL, the same code used
                    // by the review case and by the exit button.
                    finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
                }
            });

        } else if (appealResult == 2) { // 正在申诉中

            EventTracker.getInstance().trackEvent("43");

            resultIcon.setBackgroundResource(R.drawable.ic_timer);
            resultTitle.setText(getString(R.string.appeal_result_underway_title));
            resultHint.setText(getString(R.string.appeal_result_underway_hint));
            findViewById(R.id.bt_I_know).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
                }
            });

        } else if (appealResult == 3) { // 申诉失败

            EventTracker.getInstance().trackEvent("44");

            resultIcon.setBackgroundResource(R.drawable.ic_cross_1);
            resultTitle.setText(getString(R.string.appeal_result_failed_title));
            // The hint shows the raw failure reason from the Intent rather than a string resource.
            resultHint.setText(failedReason);

            // The single button is swapped for the two-button row, whose exit and re-appeal
            // buttons get their listeners below.
            findViewById(R.id.bt_I_know).setVisibility(View.GONE);
            findViewById(R.id.lv_2_bt).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_exit).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
                }
            });
            findViewById(R.id.bt_re_appeal).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    // Only this button reports a tracking event on click, and it returns
                    // APPEAL_INVOKE instead of USER_CANCEL, so the caller can tell a new appeal
                    // apart from leaving.
                    EventTracker.getInstance().trackEvent("45");
                    finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_INVOKE));
                }
            });
        }
    }
}
