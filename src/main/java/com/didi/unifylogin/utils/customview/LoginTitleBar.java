/*
 * Fills the title bar from the login_unify_view_title_bar layout and routes the base title bar's
 * calls to its three text views: left, center and right.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;

/**
 * The title bar of the login pages: a back button on the left, a title and an action on the right.
 */
public class LoginTitleBar extends BaseTitleBar {

    private TextView leftView;
    private TextView centerView;
    private TextView rightView;

    public LoginTitleBar(Context context) {
        super(context);
        // Every constructor ends in init, so the three views are looked up before any setter can
        // run.
        init(context);
    }

    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this bar and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.login_unify_view_title_bar, this, true);
        leftView = findViewById(R.id.tv_title_left);
        centerView = findViewById(R.id.tv_title_center);
        rightView = findViewById(R.id.tv_title_right);
    }

    @Override
    public void setLeftVisible(boolean isVisible) {
        // INVISIBLE, not GONE: a hidden view keeps its space in the layout, so the other two do
        // not move.
        leftView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    @Override
    public void setRightVisible(boolean isVisible) {
        rightView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    @Override
    public void setRightText(CharSequence text) {
        // Text and listeners go straight onto the views; the bar keeps no copy of them.
        rightView.setText(text);
    }

    @Override
    public void setCenterVisible(boolean isVisible) {
        centerView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setCenterMsg(String msg) {
        centerView.setText(msg);
    }
}
