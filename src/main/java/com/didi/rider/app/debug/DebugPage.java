/*
 * Debug screen where a tester edits server hosts, the push address and mock switches, then saves
 * them. initViews loads the stored DebugInfo into the fields and wires the switches. The Online
 * and Development buttons only fill the fields with preset values. click() validates the fields,
 * copies them back into the same DebugInfo, stores it and restarts the process. The local server
 * mock switch is the exception: it writes NetConfig.offline at once, without Save. The page also
 * passes http URLs to b.a().path(...).open() and hosts a DebugTestComponent.
 */
package com.didi.rider.app.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.rider.R;
import com.didi.rider.base.page.RiderBaseViewComponent;
import com.didi.rider.component.andytest.DebugTestComponent;
import com.didi.rider.net.NetConfig;
import com.didi.rider.util.ToastUtil;
import com.didi.soda.router.b;
import com.jakewharton.processphoenix.ProcessPhoenix;

@com.didi.soda.router.a.a
@SuppressLint("all")
public class DebugPage extends RiderBaseViewComponent {

    @BindView(R.id.rider_et_push_ip)
    public EditText mPushIp;

    @BindView(R.id.rider_et_push_port)
    public EditText mPushPort;

    @BindView(R.id.rider_bt_save)
    public Button mSave;

    @BindView(R.id.rider_et_api_host)
    public EditText mApiHost;

    @BindView(R.id.rider_et_webView_url)
    public EditText mWebViewUrl;

    @BindView(R.id.rider_btn_open_webView)
    public Button mOpenViewPage;

    @BindView(R.id.rider_et_msg_gate_host)
    public EditText mMsgHost;

    @BindView(R.id.rider_et_register_host)
    public EditText mRegisterHost;

    @BindView(R.id.rider_et_wallet_url)
    public EditText mWalletUrlEditText;

    @BindView(R.id.rider_tb_mocklocation_switch)
    public ToggleButton mMocklocationSwitch;

    @BindView(R.id.rider_tb_native_mock_switch)
    public ToggleButton mNativeMockSwitch;

    @BindView(R.id.rider_tb_local_server_mock_switch)
    public ToggleButton mLocalServerMockSwitch;

    @BindView(R.id.rider_tb_json_check)
    public ToggleButton mJsonCheckSwitch;

    @BindView(R.id.rider_fl_customContainer)
    public FrameLayout mCustomContainer;

    /**
     * Both are set in initViews and used by click(), the preset buttons and the switch listeners,
     * so those handlers rely on onCreate having run.
     */
    private DebugInfoStorage dataHolder;
    private DebugInfo debugInfo;

    /**
     * False until toggleDevelopment runs and reset by toggleOnline; click() maps true to
     * environment 2 and false to 1, so saving without pressing Development in this page instance
     * writes 1.
     */
    private boolean development;

    public DebugPage() {
        b.b("main/debug", this);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: push IP non-empty, push port
     * non-empty and an int, API host non-empty. Register host, message gate and wallet URL may be
     * saved empty.
     */
    @OnClick(R.id.rider_bt_save)
    public void click() {
        if (mPushIp.getText().length() <= 0) {
            ToastUtil.showToast(getContext(), "PUSH IP is empty");
            return;
        }
        if (mPushPort.getText().length() <= 0) {
            ToastUtil.showToast(getContext(), "PUSH PORT is empty");
            return;
        }
        // Only Integer.parseInt is applied: "25264" passes, "25a" shows the toast, and any int
        // such as "-1" passes too.
        try {
            Integer.parseInt(mPushPort.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.showToast(getContext(), "PUSH PORT  must is integer");
            return;
        }
        if (mApiHost.getText().length() <= 0) {
            ToastUtil.showToast(getContext(), "API HOST is empty");
            return;
        }
        debugInfo.pushIp = mPushIp.getText().toString();
        debugInfo.pushPort = mPushPort.getText().toString();
        debugInfo.apiHost = mApiHost.getText().toString();
        debugInfo.registerHost = mRegisterHost.getText().toString();
        debugInfo.msgGateHost = mMsgHost.getText().toString();
        debugInfo.walletUrl = mWalletUrlEditText.getText().toString();
        debugInfo.mockLocation = mMocklocationSwitch.isChecked();
        debugInfo.nativeMock = mNativeMockSwitch.isChecked();
        if (development) {
            debugInfo.environment = 2;
        } else {
            debugInfo.environment = 1;
        }
        dataHolder.setData(debugInfo);
        // ProcessPhoenix kills and relaunches the app process, so storing has to happen before
        // this call and nothing after it can be relied on to run.
        ProcessPhoenix.triggerRebirth(getApplicationContext());
    }

    /**
     * Only fills the text fields and sets environment 1 in memory; nothing is stored until Save is
     * pressed.
     */
    @OnClick(R.id.rider_btn_online)
    public void toggleOnline() {
        mPushIp.setText("push.rider.example");
        mPushPort.setText("25264");
        mApiHost.setText("https://api.rider.example/");
        mMsgHost.setText("https://messages.rider.example");
        mRegisterHost.setText("https://web.rider.example/rider-register/");
        mWalletUrlEditText.setText("https://web.rider.example/wallet/");

        debugInfo.environment = 1;
        development = false;
    }

    @OnClick(R.id.rider_btn_develop)
    public void toggleDevelopment() {
        // Works like toggleOnline with development addresses, but the wallet URL field keeps
        // whatever it held.
        development = true;
        mPushIp.setText("10.95.176.119");
        mPushPort.setText("25269");
        mApiHost.setText("http://10.96.84.61:8099/");
        mMsgHost.setText("http://10.95.120.118:8080/");
        mRegisterHost.setText("http://10.95.117.150/rider-register/");
        debugInfo.environment = 2;
    }

    @OnClick(R.id.rider_btn_open_webView)
    public void openWebView() {
        if (TextUtils.isEmpty(mWebViewUrl.getText().toString())) {
            ToastUtil.showToast(getContext(), "url is empty");
            return;
        } else if (mWebViewUrl.getText().toString().startsWith("http")) {//openHtml
            b.a().path(mWebViewUrl.getText().toString()).open();
        } else {
            ToastUtil.showToast(getContext(), mWebViewUrl.getText().toString() + " is not url");
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.debug);
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.rider_activity_debug, parent, false);
    }

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        initViews();
    }

    private void initViews() {
        dataHolder = new DebugInfoStorage(getContext());
        // getDebugInfo stores a default DebugInfo when none is saved, so a first visit shows empty
        // host fields.
        debugInfo = dataHolder.getDebugInfo();
        if (debugInfo != null) {
            mPushIp.setText(debugInfo.pushIp);
            mPushPort.setText(debugInfo.pushPort);
            mApiHost.setText(debugInfo.apiHost);
            mMsgHost.setText(debugInfo.msgGateHost);
            mRegisterHost.setText(debugInfo.registerHost);
            mWalletUrlEditText.setText(debugInfo.walletUrl);
            // The three switches start from the NetConfig flags rather than from the stored
            // DebugInfo booleans.
            mMocklocationSwitch.setChecked(NetConfig.testMode);
            mNativeMockSwitch.setChecked(NetConfig.verboseLog);
            mLocalServerMockSwitch.setChecked(NetConfig.offline);
        }
        // Listeners are attached after the initial setChecked calls, so loading the state neither
        // fires them nor opens the settings screen.
        mMocklocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning mock location on also opens the system developer settings; turning it
                // off only clears the flag.
                debugInfo.mockLocation = b;
                if (b == true) {
                    openDevelopmentSettings();
                }
            }
        });
        mNativeMockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                debugInfo.nativeMock = b;
            }
        });
        mLocalServerMockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Applies to NetConfig immediately and is not part of the saved DebugInfo.
                NetConfig.offline = b;
            }
        });
        addComponent(new DebugTestComponent(mCustomContainer));
    }

    /**
     * Launches the system developer-options screen from the application context; any exception is
     * printed and swallowed, and the switch stays on.
     */
    private void openDevelopmentSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
