/*
 * A horizontal LinearLayout for a row of popup buttons that gives itself full-width, wrap-height
 * LinearLayout params with top and bottom margins from dimension resources.
 */
package com.didi.nova.assembly.popup.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;

public class ButtonBar extends LinearLayout {

    public ButtonBar(Context context) {
        super(context);
        setup();
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ButtonBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Called from all three constructors, so bars built in code and from XML start with the same
     * orientation and margins.
     */
    private void setup() {
        // ButtonBar 内部元素，水平分布
        setOrientation(HORIZONTAL);

        // These are LinearLayout params, so the margins are meant for a LinearLayout parent such
        // as the vertical PopupContainer.
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_10dp);
        // 按钮 Bar 的 Bottom Margin
        params.bottomMargin = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_20dp);
        setLayoutParams(params);
    }

}
