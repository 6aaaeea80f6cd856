// Stand-in for the mobile operator's one-tap sign-in SDK (a sign-in service, not rebuilt): the base of
// its login view. The operator's token service is not here, so asking for a token goes back to the
// other ways of signing in.
package com.didi.thirdpartylogin.base.cmcc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class CMCCLoginViewBase extends LinearLayout {

    /** The sign-in page that shows this view. */
    public interface LoginView {
        void getToken();

        void goBack();
    }

    protected Context baseContext;
    protected LoginView loginView;

    public CMCCLoginViewBase(Context context) {
        super(context);
        baseContext = context;
    }

    public CMCCLoginViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseContext = context;
    }

    public CMCCLoginViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseContext = context;
    }

    /** The number that the operator reports for this phone. */
    public abstract void setPhone(String phone);
}
