// Stand-in for the login SDK (com.didi.unifylogin): a code page whose answer may be retried or end the flow.
package com.didi.unifylogin.view.ability;

public interface IVerifyCodeView extends com.didi.unifylogin.view.contract.ICodeView {
    void showRetry();

    void finish(int resultCode);

    void showToast(CharSequence msg);
}
