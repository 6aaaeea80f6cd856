/*
 * Connects a DebugPage to its inflated layout. The constructor finds each view by id inside
 * source, checks its type and stores it in the page's public fields. It then attaches click
 * listeners that call click, openWebView, toggleOnline and toggleDevelopment. unbind reverses this
 * by clearing those fields and listeners. The constructor must run before any DebugPage handler,
 * since the handlers read these fields.
 */
package com.didi.rider.app.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class DebugPage_ViewBinding<T extends DebugPage> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are kept so that unbind can detach their listeners. The online and
     * develop buttons have no DebugPage field, so these references are unbind's only handle on
     * them.
     */
    private View saveButtonView;

    private View openPageButtonView;

    private View onlineButtonView;

    private View developButtonView;

    public DebugPage_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted text names the field in that error.
        target.mPushIp = Utils.findRequiredViewAsType(source, R.id.rider_et_push_ip, "field 'mPushIp'", EditText.class);
        target.mPushPort = Utils.findRequiredViewAsType(source, R.id.rider_et_push_port, "field 'mPushPort'", EditText.class);
        // The save button is fetched once as a plain View so the same object can fill mSave, after
        // castView's type check, and receive the click listener.
        saveButtonView = Utils.findRequiredView(source, R.id.rider_bt_save, "field 'mSave' and method 'click'");
        target.mSave = Utils.castView(saveButtonView, R.id.rider_bt_save, "field 'mSave'", Button.class);
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap on Save triggers a single restart.
        saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        target.mApiHost = Utils.findRequiredViewAsType(source, R.id.rider_et_api_host, "field 'mApiHost'", EditText.class);
        target.mWebViewUrl = Utils.findRequiredViewAsType(source, R.id.rider_et_webView_url, "field 'mWebViewUrl'", EditText.class);
        openPageButtonView = Utils.findRequiredView(source, R.id.rider_btn_open_webView, "field 'mOpenViewPage' and method 'openWebView'");
        target.mOpenViewPage = Utils.castView(openPageButtonView, R.id.rider_btn_open_webView, "field 'mOpenViewPage'", Button.class);
        openPageButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openWebView();
            }
        });
        target.mMsgHost = Utils.findRequiredViewAsType(source, R.id.rider_et_msg_gate_host, "field 'mMsgHost'", EditText.class);
        target.mRegisterHost = Utils.findRequiredViewAsType(source, R.id.rider_et_register_host, "field 'mRegisterHost'", EditText.class);
        target.mWalletUrlEditText = Utils.findRequiredViewAsType(source, R.id.rider_et_wallet_url, "field 'mWalletUrlEditText'", EditText.class);
        target.mMocklocationSwitch = Utils.findRequiredViewAsType(source, R.id.rider_tb_mocklocation_switch, "field 'mMocklocationSwitch'", ToggleButton.class);
        target.mNativeMockSwitch = Utils.findRequiredViewAsType(source, R.id.rider_tb_native_mock_switch, "field 'mNativeMockSwitch'", ToggleButton.class);
        target.mLocalServerMockSwitch = Utils.findRequiredViewAsType(source, R.id.rider_tb_local_server_mock_switch, "field 'mLocalServerMockSwitch'", ToggleButton.class);
        target.mJsonCheckSwitch = Utils.findRequiredViewAsType(source, R.id.rider_tb_json_check, "field 'mJsonCheckSwitch'", ToggleButton.class);
        target.mCustomContainer = Utils.findRequiredViewAsType(source, R.id.rider_fl_customContainer, "field 'mCustomContainer'", FrameLayout.class);

        // These two buttons are bound only for their click handlers, so the description string
        // names just the method.
        onlineButtonView = Utils.findRequiredView(source, R.id.rider_btn_online, "method 'toggleOnline'");
        onlineButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleOnline();
            }
        });

        developButtonView = Utils.findRequiredView(source, R.id.rider_btn_develop, "method 'toggleDevelopment'");
        developButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleDevelopment();
            }
        });
    }

    @Override
    public void unbind() {
        // A repeated unbind returns here, because target is set to null at the end of the first
        // call.
        if (target == null) {
            return;
        }
        target.mPushIp = null;
        target.mPushPort = null;
        target.mSave = null;
        target.mApiHost = null;
        target.mWebViewUrl = null;
        target.mOpenViewPage = null;
        target.mMsgHost = null;
        target.mRegisterHost = null;
        target.mWalletUrlEditText = null;
        target.mMocklocationSwitch = null;
        target.mNativeMockSwitch = null;
        target.mLocalServerMockSwitch = null;
        target.mJsonCheckSwitch = null;
        target.mCustomContainer = null;
        // The listeners capture target, so without detaching them a view that outlives the binding
        // would still call into the page.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        openPageButtonView.setOnClickListener(null);
        openPageButtonView = null;
        onlineButtonView.setOnClickListener(null);
        onlineButtonView = null;
        developButtonView.setOnClickListener(null);
        developButtonView = null;
        target = null;
    }
}
