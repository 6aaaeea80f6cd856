/*
 * A bold TextView for the popup title, with its color, text size and top margin preset in every
 * constructor through setup.
 */
package com.didi.nova.assembly.popup.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class TitleText extends TextView {

    public TitleText(Context context) {
        super(context);
        setup();
    }

    public TitleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TitleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        ViewUtils.setTextColor(this, R.color.assembly_unit_color_33);
        // A null typeface keeps the default font family and applies only the bold style.
        setTypeface(null, Typeface.BOLD);
        ViewUtils.setTextSize(this, R.dimen.nova_assembly_26dp);

        // No bottom margin is set; the space below the title comes from the next child's top
        // margin, such as MessageText's.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // 标题的 Margin
        params.topMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_30dp);
        setLayoutParams(params);
    }

}
