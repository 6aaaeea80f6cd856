// Stand-in for the face SDK's core: the base of the face pages. A page ends with a DiFaceResult,
// handed back under "face_result_key"; the first page of a check hands it to the check's callback.
package com.didichuxing.diface.core.MVP;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.core.DiFaceResult;

public class DiFaceBaseActivity extends FragmentActivity {

    public static final String KEY_RESULT = "face_result_key";

    private boolean ended;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Camera pages hide the status bar. */
    protected boolean isFullScreen() {
        return false;
    }

    public void finishWithResult(DiFaceResult result) {
        if (ended) {
            return;
        }
        ended = true;
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, result);
        setResult(RESULT_OK, data);
        onResult(result);
        if (getIntent() != null && getIntent().getBooleanExtra(DiFace.KEY_FIRST_PAGE, false)) {
            DiFace.deliver(result);
        }
        finish();
    }

    /** Called once with the page's result, before the page closes. */
    protected void onResult(DiFaceResult result) {
    }

    @Override
    public void onBackPressed() {
        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
    }
}
