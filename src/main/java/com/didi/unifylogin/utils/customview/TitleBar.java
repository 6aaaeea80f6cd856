/*
 * Contract for a title bar: visibility switches for its left, right and center parts, click
 * listeners for left and right, right-side text and a center message.
 */
package com.didi.unifylogin.utils.customview;

import android.view.View;

public interface TitleBar {
    void setLeftVisible(boolean isVisible);

    void setLeftClickListener(View.OnClickListener listener);

    void setRightVisible(boolean isVisible);

    void setRightClickListener(View.OnClickListener listener);

    void setRightText(CharSequence text);

    void setCenterVisible(boolean isVisible);

    void setCenterMsg(String msg);
}
