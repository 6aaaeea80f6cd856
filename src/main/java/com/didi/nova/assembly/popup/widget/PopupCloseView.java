/*
 * A vertical LinearLayout used as a popup's content parent, with a near-opaque white background
 * and a close icon as its first child, so content added later sits beneath the icon. The icon has
 * no click behavior until setOnCloseClickListener is called, and resetCloseIcon hands the icon to
 * ViewUtils.resetView.
 */
package com.didi.nova.assembly.popup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

@Deprecated
public class PopupCloseView extends LinearLayout {

    private ImageView closeIcon;
    private OnClickListener closeClickListener;

    public PopupCloseView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PopupCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        ViewUtils.setBackground(this, com.didi.app.nova.assemblyunit.R.color.assembly_unit_color_FFFFFF);
        // Alpha applies to the whole view, children included, so content inflated into it is also
        // drawn at 0.96 opacity.
        setAlpha(0.96f);

        closeIcon = new ImageView(getContext());
        closeIcon.setPadding((int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_5dp),
                (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_5dp),
                (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_5dp),
                (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_5dp));
        // The icon is a fixed square. Its margins keep it away from the top and left edges and
        // leave a small gap before the content beneath it.
        LayoutParams params = new LayoutParams(
                (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_18dp),
                (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_18dp));
        params.topMargin = (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_20dp);
        params.leftMargin = (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_22dp);
        params.bottomMargin = (int) ViewUtils.getDimension(getContext(), com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_5dp);
        closeIcon.setBackgroundResource(com.didi.app.nova.assemblyunit.R.drawable.nova_assembly_popup_close);

        addView(closeIcon, params);
    }

    public void resetCloseIcon() {
        ViewUtils.resetView(closeIcon);
    }

    public void setOnCloseClickListener(OnClickListener onClickListener) {
        // The listener is also kept in closeClickListener. Calling this again replaces the
        // previous listener on the icon.
        closeClickListener = onClickListener;
        closeIcon.setOnClickListener(closeClickListener);
    }
}
