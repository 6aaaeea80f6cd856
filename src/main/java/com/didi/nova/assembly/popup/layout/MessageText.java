/*
 * A TextView for popup body text with preset color, size and margins, able to respond to taps on
 * clickable spans in its text.
 */
package com.didi.nova.assembly.popup.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class MessageText extends TextView {

    public MessageText(Context context) {
        super(context);
        setup();
    }

    public MessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MessageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        ViewUtils.setTextColor(this, R.color.assembly_unit_color_66);
        ViewUtils.setTextSize(this, R.dimen.nova_assembly_font_16sp);
        // 去除选中背景
        setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches to ClickableSpans in the text; the transparent
        // highlight set above hides the tint those taps would otherwise show.
        setMovementMethod(LinkMovementMethod.getInstance());

        // Wrap width and height keep the text at its own size, and the LinearLayout params carry
        // the margins into a vertical LinearLayout such as PopupContainer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 文本的 Margin
        params.topMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_20dp);
        // 文本的 Bottom Margin
        params.bottomMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_10dp);
        setLayoutParams(params);
    }

}
