package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * A login page whose presenter may be any login presenter. It adds what the pages' contracts
 * share: errors, one- and two-button dialogs, the end of the flow with a result, and a refresh of
 * the page from the messenger once its views exist.
 */
public abstract class AbsLoginFragment extends BaseLoginFragment<ILoginBasePresenter> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super has made the views, so refreshView can fill them.
        refreshView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page may have no presenter.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /** Fills the page from the messenger. */
    protected void refreshView() {
    }

    public void showError(String error) {
        showErrorToast(error);
    }

    public void showError(int errorId) {
        showErrorToast(errorId);
    }

    public void showErrorRes(int errorId) {
        showErrorToast(errorId);
    }

    /**
     * A null message is passed on as null.
     */
    public void showToast(CharSequence msg) {
        showToast(msg == null ? null : msg.toString());
    }

    public void showInfoDialog(String title, String msg, String buttonText, View.OnClickListener onClick) {
        showDialog(title, msg, buttonText, onClick);
    }

    public void showChoiceDialog(String title, String msg, String positiveText, String negativeText,
                                 View.OnClickListener onPositive, View.OnClickListener onNegative) {
        showDialog(title, msg, positiveText, negativeText, onPositive, onNegative);
    }

    /** Ends the flow; RESULT_OK is a success. */
    public void finishWithResult(int resultCode) {
        // Does nothing while activity is null.
        if (activity != null) {
            activity.finishFlow(resultCode == Activity.RESULT_OK);
        }
    }

    /**
     * Like setResult below, this ends the whole flow through finishWithResult.
     */
    public void finish(int resultCode) {
        finishWithResult(resultCode);
    }

    /**
     * Unlike Activity.setResult, this ends the flow and closes the host.
     */
    public void setResult(int resultCode) {
        finishWithResult(resultCode);
    }
}
