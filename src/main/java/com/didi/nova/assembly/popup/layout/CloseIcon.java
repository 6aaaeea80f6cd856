/*
 * An ImageView for the popup's close control that sets its drawable, padding, fixed size and
 * margins in every constructor through setup.
 */
package com.didi.nova.assembly.popup.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class CloseIcon extends ImageView {

    public CloseIcon(Context context) {
        super(context);
        setup();
    }

    public CloseIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CloseIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // 图标和 padding
        setBackgroundResource(R.drawable.nova_assembly_popup_close);
        // The drawable is set as the background, which fills the whole view regardless of padding;
        // the padding only insets any src content.
        int padding = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_5dp);
        setPadding(padding, padding, padding, padding);

        // 关闭按钮的大小
        int iconWidth = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_18dp);
        int iconHeight = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_18dp);

        // 关闭按钮的大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        // 关闭按钮的 Margin
        params.topMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_20dp);
        params.bottomMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_5dp);
        setLayoutParams(params);
    }

}
