/*
 * Adds up to two buttons, cancel and confirm, beneath the content of a PopupBuilder popup. Setters
 * record text, theme, enabled state and click listener for each button; any non-empty text,
 * non-null theme or non-null listener also turns that button on, while hasConfirm and hasCancel
 * set the flag directly, so the last call wins. When onCreate reaches onCreateButtonContent, a
 * ButtonBar is added to the container holding the cancel button, a spacer when both exist, and the
 * confirm button, in that order. The enable setters also update buttons already built, and the
 * static Builder is the class to instantiate.
 */
package com.didi.nova.assembly.popup.builder.confirm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.popup.button.PopupButtons;
import com.didi.nova.assembly.popup.layout.ButtonBar;
import com.didi.nova.assembly.popup.layout.PopupContainer;
import com.didi.nova.assembly.popup.builder.ClickListener;
import com.didi.nova.assembly.popup.builder.PopupBuilder;
import com.didi.nova.assembly.popup.widget.ConfirmButton;

public abstract class PopupConfirm<B extends PopupConfirm<B>> extends PopupBuilder<B> {

    /**
     * Only the flags decide whether a button is built; text, theme and listener are kept even if
     * the flag is later cleared.
     */
    private boolean mHasConfirm;
    /**
     * Null until onCreateButtonContent runs; enableConfirm checks this to decide whether to update
     * a live button.
     */
    private ConfirmButton mConfirmButton;
    private String mConfirmText = "";
    private ClickListener<B> mConfirmListener;
    private ConfirmButton.Theme mConfirmTheme;
    private boolean mConfirmEnable = true;

    private boolean mHasCancel;
    private ConfirmButton mCancelButton;
    private String mCancelText = "";
    private ClickListener<B> mCancelListener;
    private ConfirmButton.Theme mCancelTheme;
    private boolean mCancelEnable = true;

    /**
     * Row holding the buttons, recreated on each onCreateButtonContent call.
     */
    protected ButtonBar mPopupViewContentConfirm;

    public PopupConfirm() {
        // hotpatch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onCreateButtonContent(Context context, PopupContainer parent) {
        // The bar is always added, then hidden at the end if it holds no button.
        mPopupViewContentConfirm = new ButtonBar(context);
        mPopupContainer.addView(mPopupViewContentConfirm);
        if (mHasCancel) {
            // Starts from the PopupButtons default, then the theme is bound and then the text set,
            // so non-empty text set here overrides any text the theme's bind may have applied.
            mCancelButton = PopupButtons.cancel(context);
            if (null != mCancelTheme) {
                mCancelTheme.bind(mCancelButton);
            }

            if (!TextUtils.isEmpty(mCancelText)) {
                mCancelButton.setText(mCancelText);
            }
            // As with the close icon, a listener replaces dismissing, so it must dismiss the popup
            // itself to close it.
            mCancelButton.setOnClickListener(mCancelListener != null ?
                    new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            mCancelListener.onClick(getThis(), mState);
                        }
                    } : new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
            // Applies the state stored by enableCancel, which may have been called before the
            // button existed.
            mCancelButton.setEnabled(mCancelEnable);
            mPopupViewContentConfirm.addView(mCancelButton);
        }

        // A blank view of zero height, its width taken from the nova_assembly_12dp dimension
        // resource, separates the two buttons and is added only when both exist.
        if (mHasCancel && mHasConfirm) {
            View view = new View(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) ViewUtils.getDimension(context, R.dimen.nova_assembly_12dp), 0));
            mPopupViewContentConfirm.addView(view);
        }

        if (mHasConfirm) {
            // Same steps as for cancel: default button, theme, text, click action, enabled state.
            mConfirmButton = PopupButtons.confirm(context);
            if (null != mConfirmTheme) {
                mConfirmTheme.bind(mConfirmButton);
            }

            if (!TextUtils.isEmpty(mConfirmText)) {
                mConfirmButton.setText(mConfirmText);
            }
            mConfirmButton.setOnClickListener(mConfirmListener != null ?
                    new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            mConfirmListener.onClick(getThis(), mState);
                        }
                    } : new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
            mConfirmButton.setEnabled(mConfirmEnable);
            mPopupViewContentConfirm.addView(mConfirmButton);
        }
        // With neither button, the empty bar stays in the container but takes no space as GONE.
        if (!mHasConfirm && !mHasCancel) {
            mPopupViewContentConfirm.setVisibility(View.GONE);
        }
    }

    public B hasConfirm(boolean hasConfirm) {
        mHasConfirm = hasConfirm;
        return getThis();
    }

    /**
     * Stores the value for the next build and, if a button already exists, updates it at once.
     */
    public B enableConfirm(boolean enable) {
        mConfirmEnable = enable;
        if (null != mConfirmButton) {
            mConfirmButton.setEnabled(enable);
        }
        return getThis();
    }

    /**
     * Null or empty text is ignored: it neither turns the button on nor clears earlier text.
     */
    public B confirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mHasConfirm = true;
            mConfirmText = text;
        }
        return getThis();
    }

    /**
     * A null theme is ignored and leaves any earlier theme in place.
     */
    public B confirmTheme(ConfirmButton.Theme confirmTheme) {
        if (null != confirmTheme) {
            mHasConfirm = true;
            mConfirmTheme = confirmTheme;
        }
        return getThis();
    }

    /**
     * A null listener is ignored, so an earlier listener cannot be cleared this way; the button
     * keeps that listener or the default dismiss.
     */
    public B onConfirm(ClickListener<B> listener) {
        if (null != listener) {
            mHasConfirm = true;
            mConfirmListener = listener;
        }
        return getThis();
    }


    /**
     * Sets the flag directly: cancelText("No") then hasCancel(false) leaves no cancel button,
     * while the reverse order shows one.
     */
    public B hasCancel(boolean hasCancel) {
        mHasCancel = hasCancel;
        return getThis();
    }

    public B enableCancel(boolean enable) {
        mCancelEnable = enable;
        if (null != mCancelButton) {
            mCancelButton.setEnabled(enable);
        }
        return getThis();
    }

    public B cancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mHasCancel = true;
            mCancelText = text;
        }
        return getThis();
    }

    public B cancelTheme(ConfirmButton.Theme val) {
        if (val != null) {
            mHasCancel = true;
            mCancelTheme = val;
        }
        return getThis();
    }

    /**
     * A null listener is ignored, as in onConfirm.
     */
    public B onCancel(ClickListener<B> listener) {
        if (null != listener) {
            mHasCancel = true;
            mCancelListener = listener;
        }
        return getThis();
    }

    /**
     * Concrete popup to instantiate; B is bound to Builder itself, so chained setters return
     * Builder.
     */
    public static class Builder extends PopupConfirm<Builder> {

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Same cast as PopupBuilder.getThis, narrowed to this class's B.
     */
    @Override
    public B getThis() {
        return (B) this;
    }

}
