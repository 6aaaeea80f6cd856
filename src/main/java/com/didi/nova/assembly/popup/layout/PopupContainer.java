/*
 * A vertical LinearLayout that serves as the popup's white, slightly see-through card, giving
 * itself FrameLayout params that pin it, full width and wrap height, to the bottom of the parent.
 */
package com.didi.nova.assembly.popup.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;

public class PopupContainer extends LinearLayout {

    public PopupContainer(Context context) {
        super(context);
        setupLayout();
    }

    public PopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public PopupContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    private void setupLayout() {
        // 容器内部元素垂直排列
        setOrientation(VERTICAL);
        // 背景颜色
        ViewUtils.setBackgroundColor(this, R.color.assembly_unit_color_FFFFFF);
        // Alpha applies to the whole view including its children, so titles, text and buttons are
        // drawn at 0.96 too.
        setAlpha(0.96f);

        // 弹窗容器布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 容器应该放在父容器的底部
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);

        // 容器的内边距
        int padding = (int) ViewUtils.getDimension(getContext(), R.dimen.nova_assembly_20dp);
        // Zero vertical padding leaves vertical spacing to the children's own margins, such as
        // TitleText's top margin and ButtonBar's bottom margin.
        setPadding(padding, 0, padding, 0);
    }

}
