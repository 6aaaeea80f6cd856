/*
 * Custom view for a one-tap login screen that inflates its layout into itself and wires the
 * clicks. The next button requests a token only after the agreement box is checked, while the back
 * arrow and the other-way text both return through loginView. loginView and baseContext come from
 * CMCCLoginViewBase. setPhone shows the number with a +86 prefix, and each attach to a window
 * sends an exposure tracking event.
 */
package com.didi.unifylogin.cmcc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.ToastHelper;
import com.didi.thirdpartylogin.base.cmcc.CMCCLoginViewBase;
import com.didi.unifylogin.utils.EventTracker;
import com.didi.unifylogin.utils.WebUtils;
import com.didi.unifylogin.utils.customview.LoginTitleBar;

public class CMCCLoginView extends CMCCLoginViewBase {

    /**
     * Kept for resolving string resources in click handlers.
     */
    Context context;

    private LoginTitleBar titleBar;
    private TextView phoneText;
    private Button nextButton;
    private CheckBox lawCheckBox;
    private LinearLayout lawLayout;
    private TextView lawText;
    private TextView otherWayText;

    public CMCCLoginView(Context context) {
        super(context);
        initView(context);
    }

    public CMCCLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CMCCLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this after super, so layout and listeners exist whichever
     * constructor the inflater picks.
     */
    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout to this view, and the returned view is this
        // view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.login_unify_view_cmcc_login, this);
        titleBar = rootView.findViewById(R.id.v_title_bar);
        phoneText = rootView.findViewById(R.id.tv_phone);
        nextButton = rootView.findViewById(R.id.btn_next);
        lawCheckBox = rootView.findViewById(R.id.cb_law);
        lawLayout = rootView.findViewById(R.id.ll_cb_law);
        lawText = rootView.findViewById(R.id.tv_law);
        otherWayText = rootView.findViewById(R.id.tv_other_way);

        initListeners();
    }

    private void initListeners() {

        // Tapping anywhere in the row flips the checkbox.
        lawLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lawCheckBox.setChecked(!lawCheckBox.isChecked());
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked box shows a toast and requests no token.
                if (lawCheckBox.isChecked()) {
                    loginView.getToken();
                } else {
                    showToast(context.getString(R.string.login_unify_cmcc_need_agree_law));
                }
            }
        });

        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginView.goBack();
            }
        });

        lawText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtils.openWebPage(baseContext, "http://wap.cmpassport.com/resources/html/contract.html");
            }
        });

        // Does the same as the back arrow.
        otherWayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginView.goBack();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sent on every attach, so detaching and reattaching sends the event again.
        new EventTracker("tone_p_x_onekeylogin_authorize_sw").send();
    }

    public void showToast(String text) {
        // Uses baseContext, not the context field.
        ToastHelper.showInfo(baseContext, text);
    }

    @Override
    public void setPhone(String phone) {
        if (phoneText != null) {
            // For a phone of "123" the text becomes "+86 123"; a null phone becomes "+86 null"
            // through string concatenation.
            phoneText.setText("+86 " + phone);
        }
    }
}
