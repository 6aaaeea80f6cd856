/*
 * Base for the login pages built on one inflated layout with a title, two fields, a next button,
 * two links and an info line. createView only binds the views. initViews then attaches one text
 * watcher to both fields and routes the button and links to the onNext, onLeftLink and onRightLink
 * hooks. It calls initPage last, so a subclass fills in views whose listeners are already
 * attached. Subclasses read the fields back through getInput and getInput2.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginFragment;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.watcher.SimpleTextWatcher;

/**
 * A login page of one or two fields, a next button and two links, on the shared input layout.
 * The next button is enabled while every shown field holds text.
 */
public abstract class InputPageFragment extends AbsLoginFragment {

    protected EditText inputEditText;
    protected EditText input2EditText;
    protected LoginNextButton nextButton;
    protected TextView leftLinkText;
    protected TextView rightLinkText;
    protected TextView infoText;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_input, container, false);
        tipText = view.findViewById(R.id.tv_title);
        inputEditText = view.findViewById(R.id.et_input);
        input2EditText = view.findViewById(R.id.et_input2);
        nextButton = view.findViewById(R.id.btn_next);
        leftLinkText = view.findViewById(R.id.tv_link_left);
        rightLinkText = view.findViewById(R.id.tv_link_right);
        infoText = view.findViewById(R.id.tv_info);
        return view;
    }

    @Override
    public void initViews() {
        // One watcher serves both fields, so typing in either field rechecks isInputComplete.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                nextButton.setEnabled(isInputComplete());
            }
        };
        inputEditText.addTextChangedListener(watcher);
        input2EditText.addTextChangedListener(watcher);
        // Sets the first state before any typing; text that initPage later writes into a field
        // still fires the watcher.
        nextButton.setEnabled(isInputComplete());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        leftLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftLink();
            }
        });
        rightLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightLink();
            }
        });
        initPage();
    }

    /** Sets the texts and which fields and links show. */
    protected abstract void initPage();

    protected abstract void onNext();

    protected void onLeftLink() {
    }

    protected void onRightLink() {
    }

    protected void setInput(int hintId, int inputType) {
        inputEditText.setHint(hintId);
        inputEditText.setInputType(inputType);
    }

    /**
     * Shows the second field and always makes it a password field; it counts toward
     * isInputComplete only while it is visible.
     */
    protected void setInput2(int hintId) {
        input2EditText.setVisibility(View.VISIBLE);
        input2EditText.setHint(hintId);
        input2EditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    protected void setLinks(String left, String right) {
        setLink(leftLinkText, left);
        setLink(rightLinkText, right);
    }

    private static void setLink(TextView link, String text) {
        // An empty or null text hides the link, so setLinks(null, null) leaves a page with no
        // links.
        link.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        link.setText(text);
    }

    protected String getInput() {
        // Trimmed, so a number or address typed with spaces at either end comes back without them;
        // null only while the field is unbound.
        return inputEditText == null ? null : inputEditText.getText().toString().trim();
    }

    protected String getInput2() {
        // Not trimmed, so a password keeps its spaces as typed.
        return input2EditText == null ? null : input2EditText.getText().toString();
    }

    /**
     * Example: first field "abc" with the second field visible but empty gives false; with the
     * second field hidden, the same first field gives true.
     */
    protected boolean isInputComplete() {
        return !TextUtils.isEmpty(inputEditText.getText())
                && (input2EditText.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(input2EditText.getText()));
    }
}
