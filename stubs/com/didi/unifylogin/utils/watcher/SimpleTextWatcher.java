// Stand-in for the login SDK (com.didi.unifylogin): a TextWatcher whose methods do nothing unless overridden.
package com.didi.unifylogin.utils.watcher;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
