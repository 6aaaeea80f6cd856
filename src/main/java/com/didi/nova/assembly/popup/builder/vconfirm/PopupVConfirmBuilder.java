/*
 * Builds a popup's button area as a vertical stack of confirm buttons, one for each addButton
 * call, in the order of those calls. addButton only records a Config in a list.
 * onCreateButtonContent later reads that list and adds a vertical LinearLayout of ConfirmButtons
 * to the given PopupContainer. The self type B lets addButton return the concrete builder for
 * chaining, and Build fixes B to itself.
 */
package com.didi.nova.assembly.popup.builder.vconfirm;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.popup.builder.ClickListener;
import com.didi.nova.assembly.popup.builder.PopupBuilder;
import com.didi.nova.assembly.popup.layout.PopupContainer;
import com.didi.nova.assembly.popup.widget.ConfirmButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 纵向排列按钮的 Confirm 类型 Builder
 */

public class PopupVConfirmBuilder<B extends PopupVConfirmBuilder<B>> extends PopupBuilder<B> {

    /**
     * Settings for one button. Theme and listener may be null; the button then keeps
     * ConfirmButton's default look or gets no click handler.
     */
    public static class Config {
        public String title;

        public ConfirmButton.Theme mTheme;
        public ClickListener<PopupVConfirmBuilder> onClickListener;

        public Config(String title, ClickListener<PopupVConfirmBuilder> onClickListener, ConfirmButton.Theme theme) {
            this.title = title;
            this.onClickListener = onClickListener;
            mTheme = theme;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private List<Config> mConfigs = new ArrayList<>();

    public PopupVConfirmBuilder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreateButtonContent(Context context, PopupContainer container) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // dividerPadding is both the layout's bottom padding and each button's bottom margin. With
        // two buttons there is one dividerPadding between them and two below the last.
        int dividerPadding = (int) ViewUtils.getDimension(context, com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_10dp);
        content.setPadding(0, (int) ViewUtils.getDimension(context, com.didi.app.nova.assemblyunit.R.dimen.nova_assembly_20dp), 0, dividerPadding);

        for (final Config configItem : mConfigs) {
            ConfirmButton button = new ConfirmButton(context);
            button.setText(configItem.title);
            if (configItem.mTheme != null) {
                configItem.mTheme.bind(button);
            }

            if (configItem.onClickListener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // mState is read when the tap happens, not when the button is built, and
                        // is passed along with this builder.
                        configItem.onClickListener.onClick(PopupVConfirmBuilder.this, mState);
                    }
                });
            }

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so every button spans the
            // full width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.bottomMargin = dividerPadding;
            content.addView(button, params);
        }

        container.addView(content);
    }

    /**
     * @param title            标题
     * @param onClickListener  点击事件
     * @param theme            按钮主题
     */
    public B addButton(String title, ClickListener<PopupVConfirmBuilder> onClickListener, ConfirmButton.Theme theme) {
        // A Config added after onCreateButtonContent has run is not in the layout already built,
        // because that method reads the list only once.
        mConfigs.add(new Config(title, onClickListener, theme));
        return getThis();
    }

    @Override
    public B getThis() {
        return (B) this;
    }

    public static class Build extends PopupVConfirmBuilder<PopupVConfirmBuilder.Build> {
        public Build() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
