/*
 * Drives the bank-card appeal screen: it reads the appeal data from the starting intent, shows the
 * name and ID number, and reformats the card and phone inputs into space-separated groups as the
 * user types. Each input is validated by length when it reaches a valid size or loses focus, and
 * the start button is enabled only while both inputs pass. Pressing it strips the spaces and sends
 * token, card number, phone and face session ID through BankCardAuthModel. On success the upload
 * screen opens with the returned appeal ID, and only a submitted appeal coming back from it
 * finishes this screen with that result.
 */
package com.didichuxing.diface.biz.appeal.bank_card_auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.LoadingDialogFragment;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.appeal.AppealParam;
import com.didichuxing.diface.biz.appeal.bank_card_auth.M.BankCardAuthModel;
import com.didichuxing.diface.biz.appeal.bank_card_auth.M.BankCardAuthResult;
import com.didichuxing.diface.biz.appeal.upload.DiFaceAppealUploadActivity;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.logger.DiFaceLogger;
import com.didichuxing.diface.utils.DebugLog;

/**
 * Desc: 四要素申诉入口
 */
public class DiFaceBankCardAuthActivity extends DiFaceBaseActivity {

    private ImageView leftIcon;
    private TextView titleView;
    private Button startAuthButton;
    private TextView usernameView;
    private TextView idCardView;
    private LinearLayout bankCardLayout;
    private EditText bankCardNumberInput;
    private LinearLayout phoneLayout;
    private EditText phoneInput;
    private TextView bankCardErrorHint;
    private TextView phoneErrorHint;
    private LoadingDialogFragment loadingDialog;

    /**
     * Filled once by initData from the AppealParam extra; token and faceSessionId go into the
     * check request, and token is also forwarded to the upload screen.
     */
    private String token;
    private String idCard;
    private String name;
    private String faceSessionId;

    /**
     * Set only by validateInput; the start button is enabled exactly when both flags are true, so
     * each flag keeps its last result until its own input is checked again.
     */
    private boolean bankCardValid = false;
    private boolean phoneValid = false;

    @Override
    public void onBackPressed() {
        EventTracker.getInstance().trackEventWithParams("22",
                DiFaceLogger.paramsOf("1"),
                null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_bank_card_auth_layout);
        EventTracker.getInstance().trackEvent("21");
        // Created once and reused: startAuth shows it and both callback paths dismiss it.
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setContent("验证中...", false);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        startAuthButton = (Button) findViewById(R.id.bt_start_auth);
        usernameView = (TextView) findViewById(R.id.tv_username);
        idCardView = (TextView) findViewById(R.id.tv_id_card);
        bankCardLayout = (LinearLayout) findViewById(R.id.ll_bank_card_num);
        bankCardNumberInput = (EditText) findViewById(R.id.et_bank_card_number);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_num);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        bankCardErrorHint = (TextView) findViewById(R.id.tv_bank_card_error_hint);
        phoneErrorHint = (TextView) findViewById(R.id.tv_phone_error_hint);
        // The views must be bound before these two calls, since initData writes to the text views
        // and bindListeners attaches to the inputs and the button.
        initData();
        bindListeners();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The starting intent must carry an AppealParam under "appealParam"; its fields are copied
        // into this activity's fields and not read again.
        AppealParam param = (AppealParam) getIntent().getSerializableExtra("appealParam");
        token = param.token;
        idCard = param.idCard;
        name = param.name;
        faceSessionId = param.faceSessionId;
        // 前端显示的姓名、身份证号
        usernameView.setText(name);
        idCardView.setText("本人身份证号" + idCard);
    }

    /**
     * 事件绑定
     */
    private void bindListeners() {
        // 返回布局
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEventWithParams("22",
                        DiFaceLogger.paramsOf("2"),
                        null);
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });
        titleView.setText(getString(R.string.bank_card_auth_title));
        // 申请四要素验证
        startAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAuth();
            }
        });
        // 修改添加银行卡
        bankCardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text into groups of four digits: a space is kept only at positions
                // 4, 9, 14 and 19, and any other space is dropped. Whenever the rebuilt text
                // reaches length 5, 10, 15 or 20 without a space there, one is inserted before the
                // last character, so typing a fifth digit turns "62220" into "6222 0".
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 4 && i != 9 && i != 14 && i != 19) {
                        if (s.charAt(i) == ' ') continue;
                    }
                    sb.append(s.charAt(i));
                    if (sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) {
                        if (sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Only a changed result is written back, so the setText below raises this callback
                // again with text that already matches and stops there.
                if (!sb.toString().equals(s.toString())) {
                    // Puts the cursor just after the edited character, stepping over a space added
                    // or removed at that spot. For "62220", start is 4 and before is 0, and sb has
                    // a space at 4, so index goes from 5 to 6, after the "0". A single deleted
                    // character (before is 1) with no space at start moves the cursor back to
                    // start.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    bankCardNumberInput.setText(sb.toString());
                    bankCardNumberInput.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A formatted card of 16 to 19 digits is 19 to 23 characters long (16 digits plus
                // 3 spaces, 19 plus 4); only text in that range is validated while typing, and
                // shorter or longer text is checked when focus leaves the field.
                if (s.length() >= 19 && s.length() <= 23) {
                    validateInput(s.toString(), 1);
                }
            }
        });
        // Losing focus validates whatever is there, and this is what shows the error hint for a
        // number of the wrong length.
        bankCardNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(bankCardNumberInput.getText().toString(), 1);
                }
            }
        });
        // 修改添加手机号
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rebuilding as the card field, with 3-4-4 phone grouping: spaces are kept
                // only at positions 3 and 8 and inserted when the text reaches length 4 or 9, so
                // "13800138000" shows as "138 0013 8000". The stop-on-match check and the cursor
                // rule below work as they do for the card.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8) {
                        if (s.charAt(i) == ' ') continue;
                    }
                    sb.append(s.charAt(i));
                    if (sb.length() == 4 || sb.length() == 9) {
                        if (sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    phoneInput.setText(sb.toString());
                    phoneInput.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 13 characters are 11 digits plus the two group spaces.
                if (s.length() == 13) {
                    validateInput(s.toString(), 2);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(phoneInput.getText().toString(), 2);
                }
            }
        });
    }

    /**
     * 输入校验
     */
    private void validateInput(String inputString, int type) {
        // Type 1 checks the card field and type 2 the phone field. A passing check hides the hint
        // and restores the normal frame, and a failing one shows the hint and the error frame.
        // trim only removes outer whitespace, so the group spaces count toward the length.
        if (type == 1) {
            int inputStringLength = inputString.trim().length();
            if (inputStringLength >= 19 && inputStringLength <= 23) {
                bankCardValid = true;
                bankCardErrorHint.setVisibility(View.GONE);
                bankCardLayout.setBackgroundResource(R.drawable.shape_et_frame);
            } else {
                bankCardValid = false;
                bankCardErrorHint.setVisibility(View.VISIBLE);
                bankCardErrorHint.setText("请输入正确的银行卡号");
                bankCardLayout.setBackgroundResource(R.drawable.shape_et_frame_error);
            }
        } else if (type == 2) {
            if (inputString.trim().length() == 13) {
                phoneValid = true;
                phoneErrorHint.setVisibility(View.GONE);
                phoneLayout.setBackgroundResource(R.drawable.shape_et_frame);
            } else {
                phoneValid = false;
                phoneErrorHint.setVisibility(View.VISIBLE);
                phoneErrorHint.setText("请输入正确的手机号码");
                phoneLayout.setBackgroundResource(R.drawable.shape_et_frame_error);
            }
        }
        // Recomputed after every check, so the button reflects both fields and not just the one
        // just checked.
        if (bankCardValid && phoneValid) {
            startAuthButton.setEnabled(true);
        } else {
            startAuthButton.setEnabled(false);
        }
    }

    /**
     * 申请银行卡四要素验证
     */
    private void startAuth() {
        // The spaces are display formatting only and are removed before sending, e.g. "1234 5678
        // 9012 3456" becomes "1234567890123456".
        final String bankCardNo = bankCardNumberInput.getText().toString().replaceAll(" ", "");
        final String phone = phoneInput.getText().toString().replaceAll(" ", "");
        EventTracker.getInstance().trackEvent("23");
        loadingDialog.show(getSupportFragmentManager(), "");
        // A new model is built for each attempt; the dialog stays up until one of the two
        // callbacks below dismisses it.
        BankCardAuthModel model = new BankCardAuthModel(this);
        model.authBankCard(token, bankCardNo, phone, faceSessionId, new AbsHttpCallback<BankCardAuthResult>() {
            @Override
            protected void onSuccess(BankCardAuthResult result) {
                loadingDialog.dismiss();
                // A successful network call still depends on the payload's code: only 100000 opens
                // the upload screen. Any other code goes to onFailed with the server's code and
                // message, so both kinds of failure share the same tracking and error toast.
                int code = result.data.code;
                String message = result.data.message;
                if (code == 100000) {
                    DebugLog.log("bank card auth success");
                    EventTracker.getInstance().trackEventWithParams("24", DiFaceLogger.emptyParams(), null);
                    ToastHelper.showSuccessToast(DiFaceBankCardAuthActivity.this, "验证成功");
                    String appealId = result.data.result.appealId;
                    Intent intent = new Intent(DiFaceBankCardAuthActivity.this, DiFaceAppealUploadActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("appealId", appealId);
                    // Request code 1 is the one onActivityResult looks for; this screen stays open
                    // underneath while the upload screen runs.
                    startActivityForResult(intent, 1);
                } else {
                    onFailed(code, message);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                loadingDialog.dismiss();
                EventTracker.getInstance().trackEventWithParams("24", DiFaceLogger.errorParams(errCode, errMsg), null);
                DebugLog.log("bank card auth failed: " + errCode + ", " + errMsg);
                ToastHelper.showErrorToast(DiFaceBankCardAuthActivity.this, errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK are ignored; with it, the upload screen's DiFaceResult is read
        // from "face_result_key".
        if (resultCode == DiFaceBaseActivity.RESULT_OK) {
            switch (requestCode) {
                case 1:// 图片上传页数据回传
                    DiFaceResult result = (DiFaceResult) data.getSerializableExtra("face_result_key");
                    // 判断申诉结果
                    DiFaceResult.ResultCode resultCode1 = result.resultCode;
                    // A cancel on the upload screen leaves the user here to retry, and only a
                    // submitted appeal finishes this screen and passes the same result on. Other
                    // result codes are ignored.
                    if (resultCode1 == DiFaceResult.ResultCode.USER_CANCEL) {
                        // 用户取消
                    } else if (resultCode1 == DiFaceResult.ResultCode.APPEAL_SUBMIT_SUCCESS) {
                        finishWithResult(result);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResult(DiFaceResult result) {
        // Each result that reaches onResult is reported to the event tracker after the base class
        // has handled it.
        super.onResult(result);
        EventTracker.getInstance().reportResult(result);
    }
}
