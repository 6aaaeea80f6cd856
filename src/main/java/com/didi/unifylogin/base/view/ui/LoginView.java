/*
 * Contract between a login page and its presenter. The page builds its view, navigates between
 * pages, shares data through a FragmentMessenger, and shows toasts, loading and dialogs, while the
 * presenter drives it through these methods. BaseLoginFragment implements most of it and leaves
 * createView, initViews and getLoginState to concrete pages.
 */
package com.didi.unifylogin.base.view.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.utils.LoginState;

public interface LoginView extends BaseView {

    /**
     * 生成页面需要展示的view
     */
    View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化View
     */
    void initViews();

    /**
     * 跳转下一步
     */
    void gotoPage(int to);

    /**
     * 获取传递数据
     */
    FragmentMessenger getMessenger();

    /**
     * 设置头文字
     */
    void setTipText(CharSequence tip);

    /**
     * 返回上一步
     */
    void goBack();

    /**
     * 获取LoginActivity
     */
    AbsLoginBaseActivity getLoginActivity();

    /**
     * 设置loading
     */
    void setLoading(boolean loading);

    /**
     * Toast
     */
    void showToast(String msg);

    /**
     * The int variants take a string resource id; BaseLoginFragment resolves it and forwards to
     * the String form.
     */
    void showToast(int msgId);

    void showToast2(int msgId);

    void showErrorToast(int msgId);

    /**
     * In BaseLoginFragment, a null or empty message shows the default loading text.
     */
    void showLoading(String msg);

    void hideLoading();

    /**
     * dialog
     */
    void showDialog(String msg, String title, String positiveBtnText, View.OnClickListener onPositiveClick);

    /**
     * The negative text and listener may be null for a single-button dialog.
     */
    void showDialog(String title, String msg, String positiveBtnText, String negativeBtnText, View.OnClickListener onPositiveClick, View.OnClickListener onNegativeClick);

    /**
     * Takes up to three items.
     */
    void showDialog(FragmentActivity context, String title, String msg, BaseViewUtil.DialogItem firstDialog, BaseViewUtil.DialogItem secondDialog, BaseViewUtil.DialogItem thirdDialog);

    /**
     * getLoginState
     */
    LoginState getLoginState();
}
