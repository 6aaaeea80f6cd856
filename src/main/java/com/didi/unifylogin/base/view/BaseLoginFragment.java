/*
 * Serves as the abstract base for login pages hosted in a login activity. onCreate reads the
 * messenger from the fragment arguments, takes the scene from it and asks the subclass for a
 * presenter. onCreateView inflates a shared frame with a title bar, places the subclass's view
 * either in a scrolling content area or straight into the root, then runs initTitleBar, initViews
 * and presenter.init in that order. Navigation, back, skip and loading go through the host
 * activity. The toast, loading and dialog helpers first check that the fragment is still attached.
 */
package com.didi.unifylogin.base.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ui.LoginView;
import com.didi.unifylogin.utils.EventTracker;
import com.didi.unifylogin.utils.KeyboardUtils;
import com.didi.unifylogin.utils.LoadingUtils;
import com.didi.unifylogin.utils.LogUtils;
import com.didi.unifylogin.utils.ScrollLayoutListener;
import com.didi.unifylogin.utils.customview.BaseTitleBar;

public abstract class BaseLoginFragment<P extends ILoginBasePresenter> extends Fragment implements LoginView {

    /**
     * getSimpleName resolves to the concrete subclass, so log lines name the actual page.
     */
    protected String className = getClass().getSimpleName();
    /**
     * Application context taken in onCreate, so it does not hold the activity; used for toasts and
     * the keyboard.
     */
    protected Context context;
    /**
     * Stays null when the host is not an AbsLoginBaseActivity; gotoPage checks for null, but
     * goBack, skip, setLoading and onResume call it directly.
     */
    protected AbsLoginBaseActivity activity;
    /**
     * Set by initMessenger and handed to the next page by gotoPage.
     */
    protected FragmentMessenger messenger;
    /**
     * Subclasses assign these; setTipText and setSubTipText do nothing while they are null.
     */
    protected TextView tipText;
    protected TextView subTipText;

    /**
     * May be null, in which case onCreateView skips init.
     */
    protected P presenter;
    protected LoginScene scene;

    private BaseTitleBar titleBar;
    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        if (getActivity() instanceof AbsLoginBaseActivity) {
            activity = (AbsLoginBaseActivity) getActivity();
        }
        // Runs before createPresenter, so messenger and scene are already set when the presenter
        // is built.
        initMessenger();

        presenter = createPresenter();

        LogUtils.log(className + " onCreate");
    }

    protected abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the framework attaches the returned root itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.login_unify_fragment_base, container, false);
        contentLayout = rootView.findViewById(R.id.ll_fragment_content);
        titleBar = rootView.findViewById(R.id.v_title_bar);

        // createView gets contentLayout only as the parent for layout params; addContentToLayout
        // attaches the view later. Title bar setup follows, then initViews once the content is in
        // the tree, and presenter.init runs last.
        addContentToLayout(rootView, createView(inflater, contentLayout));
        initTitleBar();
        initViews();

        if (presenter != null) {
            presenter.init();
        }

        LogUtils.log(className + " onCreateView");
        return rootView;
    }

    /**
     * Default title bar: the center title and right button are hidden, and the left button hides
     * the keyboard before going back. Subclasses can override this or call the setters afterwards.
     */
    protected void initTitleBar() {
        titleBar.setCenterVisible(false);
        setRightVisible(false);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(context, contentLayout);
                goBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setResumeState(false);
    }

    /**
     * A view that already has a parent is left where it is. With the defaults (both hooks true),
     * the view goes into contentLayout inside the scroll view and a scroll listener is added. If
     * shouldAddToContentLayout returns false, the view is added to the root after the frame and
     * the scroll view is hidden.
     */
    protected void addContentToLayout(ViewGroup rootView, View contentView) {
        if (contentView != null && contentView.getParent() == null) {

            ScrollView scrollView = rootView.findViewById(R.id.sv_content);
            if (shouldAddToContentLayout()) {
                contentLayout.addView(contentView);
                if (shouldAdjustScroll()) {
                    addLayoutChangeListener(scrollView);
                }
            } else {
                rootView.addView(contentView);
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    public boolean shouldAddToContentLayout() {
        return true;
    }

    public boolean shouldAdjustScroll() {
        return true;
    }

    protected void addLayoutChangeListener(ScrollView scrollView) {
        // The listener receives the decor view height as it is at the moment the content is
        // attached.
        scrollView.addOnLayoutChangeListener(new ScrollLayoutListener(context, scrollView, activity.getWindow().getDecorView().getHeight()));
    }

    /**
     * If the arguments hold a messenger under key_fragment_messenger, the result of its copy() is
     * kept. With no arguments or no entry, a new empty messenger is used. The scene is read
     * afterwards in both cases.
     */
    protected void initMessenger() {
        Bundle bundle = getArguments();
        FragmentMessenger msg = null;
        if (bundle != null) {
            msg = (FragmentMessenger) bundle.getSerializable("key_fragment_messenger");
        }

        if (msg != null) {
            messenger = msg.copy();
        }

        if (messenger == null) {
            messenger = new FragmentMessenger();
        }

        scene = messenger.getScene();
    }

    @Override
    public FragmentMessenger getMessenger() {
        // Covers calls made before onCreate has run initMessenger.
        if (messenger == null) {
            initMessenger();
        }
        return messenger;
    }

    @Override
    public boolean isAttached() {
        // Requires both a host activity and the added state.
        return getActivity() != null && isAdded();
    }

    /**
     * 跳转下一步
     */
    @Override
    public void gotoPage(int to) {
        // Passes this page's messenger along with the target page.
        if (activity != null) {
            activity.gotoPage(to, messenger);
        }
    }

    /**
     * The title bar setters do nothing before onCreateView, because titleBar is null until then.
     */
    public void setLeftVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setLeftVisible(visible);
        }
    }

    public void setRightVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setRightVisible(visible);
        }
    }

    public void setCenterVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setCenterVisible(visible);
        }
    }

    public void setCenterTitle(String msg) {
        if (titleBar != null) {
            titleBar.setCenterMsg(msg);
        }
    }

    public void setRightText(CharSequence msg) {
        if (titleBar != null) {
            titleBar.setRightText(msg);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightClickListener(listener);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setLeftClickListener(listener);
        }
    }

    /**
     * 设置头文字
     */
    @Override
    public void setTipText(CharSequence tip) {
        if (tipText != null) {
            tipText.setText(tip);
        }
    }

    public void setSubTipText(CharSequence tip) {
        if (subTipText != null) {
            subTipText.setText(tip);
        }
    }

    /**
     * 返回上一步
     */
    @Override
    public void goBack() {
        LogUtils.log(className + " onBackPressed");
        activity.onBackPressed();
    }

    /**
     * 跳过
     */
    public void skip() {
        // The tracking event is sent before the activity is told to skip and is finished.
        new EventTracker("tone_p_x_skip_ck").send();
        activity.onSkip();
        activity.finish();
    }

    @Override
    public void setLoading(boolean loading) {
        activity.setLoading(loading);
    }

    /**
     * 判断是否是通用登录（可直接跳过的）
     */
    public boolean isDirectLogin() {
        return activity.canSkip();
    }

    @Override
    public AbsLoginBaseActivity getLoginActivity() {
        return activity;
    }

    /**
     * 聚焦并打开软键盘
     */
    public void focusAndShowKeyboard(final View view) {
        // A blocked keyboard means no focus change and no keyboard.
        if (activity.isKeyboardBlocked()) {
            return;
        }
        // The delay is 200 ms on Lollipop and later and 400 ms below that; focus and keyboard both
        // run after it on the UI thread.
        int delayTime = 400;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            delayTime = 400;
        } else {
            delayTime = 200;
        }
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                KeyboardUtils.showKeyboard(context, view);
            }
        }, delayTime);
    }

    @Override
    public void showToast(String tip) {
        // getString throws when the fragment is not attached, so each resource-id variant returns
        // early before resolving.
        if (!isAttached()) {
            return;
        }
        ToastHelper.showInfo(context, tip);
    }

    @Override
    public void showToast(int tipId) {
        if (!isAttached()) {
            return;
        }
        showToast(getString(tipId));
    }

    @Override
    public void showLoading(String msg) {
        if (!isAttached()) {
            return;
        }
        String tip = "";
        // A null or empty message falls back to the default loading string.
        if (TextUtils.isEmpty(msg)) {
            tip = getString(R.string.login_unify_loading);
        } else {
            tip = msg;
        }
        LoadingUtils.show(activity, tip, false);
    }

    @Override
    public void hideLoading() {
        // No attach check here, so loading can still be dismissed after the fragment detaches.
        LoadingUtils.dismiss();
    }

    public void showToast2(String tip) {
        if (!isAttached()) {
            return;
        }
        ToastHelper.showInfo(context, tip);
    }

    public void showErrorToast(String tip) {
        if (!isAttached()) {
            return;
        }
        ToastHelper.showError(context, tip);
    }

    @Override
    public void showErrorToast(int tipId) {
        if (!isAttached()) {
            return;
        }
        showErrorToast(getString(tipId));
    }

    @Override
    public void showToast2(int tipId) {
        if (!isAttached()) {
            return;
        }
        showToast2(getString(tipId));
    }

    @Override
    public void showDialog(String title, String msg, String positiveBtnText, View.OnClickListener onPositiveClick) {
        // The single-button form passes null for the negative text and listener.
        showDialog(title, msg, positiveBtnText, null, onPositiveClick, null);
    }

    @Override
    public void showDialog(String title, String msg, String positiveBtnText,
                           String negativeBtnText, View.OnClickListener onPositiveClick,
                           View.OnClickListener onNegativeClick) {
        if (isAttached()) {
            BaseViewUtil.showDialog(activity, title, msg, positiveBtnText, negativeBtnText, onPositiveClick, onNegativeClick);
        }
    }

    @Override
    public void showDialog(FragmentActivity context, String title, String msg,
                           BaseViewUtil.DialogItem firstDialog, BaseViewUtil.DialogItem secondDialog,
                           BaseViewUtil.DialogItem thirdDialog) {
        if (isAttached()) {
            // The dialog is shown on the activity field; the context parameter is not used.
            BaseViewUtil.showDialog(activity, title, msg, firstDialog, secondDialog, thirdDialog);
        }
    }
}
