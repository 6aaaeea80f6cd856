/*
 * A Button with a fixed confirm style: bold centred text, no padding, and a white text color, text
 * size and height taken from resources. The one- and two-argument constructors fall back to the
 * platform borderless button style. Every constructor applies the same look through initStyle, and
 * a Theme bound afterwards can override color and background.
 */
package com.didi.nova.assembly.popup.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.didi.app.nova.support.util.DensityUtils;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

/**
 * 确定按钮
 */
@SuppressLint("AppCompatCustomView")
public class ConfirmButton extends Button {

    public ConfirmButton(Context context) {
        super(context, null, android.R.attr.borderlessButtonStyle);
        initStyle();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public ConfirmButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        initStyle();
    }

    public ConfirmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private void initStyle() {
        // setHeight below sets both the minimum and maximum height. The resource height, not this
        // 40dp minimum, therefore decides the final height.
        setMinHeight(DensityUtils.dip2px(getContext(), 40.0F));
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setTypeface(null, Typeface.BOLD);

        // 颜色、字体大小
        ViewUtils.setTextColor(this, com.didi.app.nova.assemblyunit.R.color.assembly_unit_color_FFFFFF);
        ViewUtils.setTextSize(this, com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_16dp);
        setHeight((int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_50dp));
    }

    public interface Theme {
        void bind(Button button);
    }
}
