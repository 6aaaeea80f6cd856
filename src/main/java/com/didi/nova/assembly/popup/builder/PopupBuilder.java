/*
 * Builds a dialog from values set through chained setters: each setter only stores a field and
 * returns the builder, and views are made only when onCreate runs. onCreate assembles a
 * PopupContainer from those fields, adding an optional close icon, the title, a subtitle, then
 * either custom content or the onCreateContent hook. Last it calls onCreateButtonContent, which
 * each subclass must supply. The no-argument onShow and onDismiss overrides forward to callbacks
 * registered through their one-argument namesakes. One mState bundle per instance is handed to
 * every listener and to the content binder.
 */
package com.didi.nova.assembly.popup.builder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.skeleton.dialog.DefaultAnimation;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.popup.layout.CloseIcon;
import com.didi.nova.assembly.popup.layout.MessageText;
import com.didi.nova.assembly.popup.layout.PopupContainer;
import com.didi.nova.assembly.popup.layout.TitleText;

/**
 * B is the concrete subclass type, so getThis and every setter return that type and calls can be
 * chained; PopupConfirm.Builder shows a subclass binding B to itself.
 */
public abstract class PopupBuilder<B extends PopupBuilder<B>> extends BaseDialog2 {

    /**
     * Replaced on each onCreate call and null before the first; subclasses add their views to it.
     */
    public PopupContainer mPopupContainer;

    private String mTitle = "";
    private CharSequence mSubtitle = "";
    private boolean mCancelable = true;
    private boolean mHasCloseIcon;
    private ClickListener<B> mCloseIconListener;

    private View mCustomView;
    /**
     * Holds NO_LAYOUT until customView(int) is called; any other value makes onCreate inflate that
     * layout.
     */
    private int mCustomContentLayout = NO_LAYOUT;
    private ContentBinder mCustomContentBinder;

    private DialogCallback mOnShowRunnable;
    private DialogCallback mOnDismissRunnable;

    /**
     * Sentinel meaning no layout resource was given; it is only compared against, never inflated.
     */
    private static final int NO_LAYOUT = Integer.MIN_VALUE;


    /**
     * One bundle per popup instance, passed to the close, confirm and cancel listeners and to the
     * content binder, so they can share values across clicks.
     */
    protected Bundle mState = new Bundle();

    public PopupBuilder() {
        // hotpatch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Adds children in a fixed order: close icon if enabled, title, subtitle if non-empty, custom
     * content or the onCreateContent hook, then the subclass's buttons; the order of addView calls
     * sets child order in the container.
     */
    @Override
    public View onCreate(LayoutInflater inflater, final ViewGroup parent) {
        Context context = parent.getContext();
        mPopupContainer = new PopupContainer(context);
        if (mHasCloseIcon) {
            CloseIcon mCloseIcon = new CloseIcon(context);
            // A set listener replaces the default close action, so it must call dismiss itself if
            // the popup should close; with none, a click only dismisses.
            mCloseIcon.setOnClickListener(mCloseIconListener != null ?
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
                            mCloseIconListener.onClick(getThis(), mState);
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
            mPopupContainer.addView(mCloseIcon);
        }
        // The title is added even when empty, while the subtitle below is skipped for null or
        // empty text.
        TitleText _mTitleText = new TitleText(context);
        _mTitleText.setText(mTitle);
        mPopupContainer.addView(_mTitleText);

        if (!TextUtils.isEmpty(mSubtitle)) {
            MessageText _mMessageText = new MessageText(context);
            _mMessageText.setText(mSubtitle);
            mPopupContainer.addView(_mMessageText);
        }
        // Any one of a view, a layout or a binder replaces the onCreateContent hook entirely.
        if (mCustomView != null || mCustomContentLayout != NO_LAYOUT || mCustomContentBinder != null) {
            View mCustomContentView;
            // A layout wins over a View: the inflated view overwrites mCustomView, so
            // getCustomView then returns it. Passing the container as root with attachToRoot false
            // gives it the container's layout params without adding it yet.
            if (mCustomContentLayout != NO_LAYOUT) {
                mCustomContentView = mCustomView = inflater.inflate(mCustomContentLayout, mPopupContainer, false);
            } else {
                mCustomContentView = mCustomView;
                // A View can have only one parent, so a view kept from an earlier onCreate or
                // placed elsewhere is detached first; otherwise addView below would throw.
                if (mCustomContentView != null && mCustomContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mCustomContentView.getParent()).removeView(mCustomContentView);
                }
            }
            // The binder runs before the view is added, so it sees the content still detached from
            // the container.
            if (mCustomContentBinder != null) {
                mCustomContentBinder.bind(this, mCustomContentView, mState);
            }
            if (mCustomContentView != null) {
                mPopupContainer.addView(mCustomContentView);
            }
        } else {
            onCreateContent(context, mPopupContainer);
        }
        onCreateButtonContent(context, mPopupContainer);
        // Applied after every view is built, from the value set by cancelable(), which defaults to
        // true.
        setCancelable(mCancelable);
        return mPopupContainer;
    }

    @Override
    public void onShow() {
        // Runs the callback registered by onShow(DialogCallback), if any, with the popup as its
        // argument.
        if (mOnShowRunnable != null) {
            mOnShowRunnable.call(getThis());
        }
    }

    @Override
    public void onDismiss() {
        // Runs the callback registered by onDismiss(DialogCallback), if any.
        if (mOnDismissRunnable != null) {
            mOnDismissRunnable.call(getThis());
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Registers the callback that the no-argument onShow runs; a later call replaces the earlier
     * one, and null removes it.
     */
    public B onShow(DialogCallback eventRun) {
        mOnShowRunnable = eventRun;
        return getThis();
    }

    public B onDismiss(DialogCallback eventRun) {
        mOnDismissRunnable = eventRun;
        return getThis();
    }

    public B cancelable(boolean cancelable) {
        mCancelable = cancelable;
        return getThis();
    }

    public B hasCloseIcon(boolean hasClose) {
        mHasCloseIcon = hasClose;
        return getThis();
    }

    /**
     * A non-null listener also turns the close icon on; null clears the listener but leaves the
     * icon flag as it was, so the icon then falls back to dismissing.
     */
    public B onCloseIconClick(ClickListener<B> closeListener) {
        if (null != closeListener) {
            mHasCloseIcon = true;
        }
        mCloseIconListener = closeListener;
        return getThis();
    }

    public B title(String title) {
        mTitle = title;
        return getThis();
    }


    public B subtitle(CharSequence subtitle) {
        mSubtitle = subtitle;
        return getThis();
    }


    /**
     * Takes priority over customView(View) in onCreate, whichever of the two is called first.
     */
    public B customView(int layoutRes) {
        mCustomContentLayout = layoutRes;
        return getThis();
    }

    public B customView(View customView) {
        mCustomView = customView;
        return getThis();
    }

    public B customViewBinder(ContentBinder<B> binder) {
        mCustomContentBinder = binder;
        return getThis();
    }

    public View getCustomView() {
        return mCustomView;
    }

    /**
     * Default content hook does nothing; onCreate calls it only when no custom view, layout or
     * binder was set.
     */
    public void onCreateContent(Context context, PopupContainer parent) {
    }

    /**
     * Called by onCreate after all content, with mPopupContainer already created.
     */
    public abstract void onCreateButtonContent(Context context, PopupContainer parent);

    @Override
    public TransformAnimation getEnterAnimation() {
        return new DefaultAnimation();
    }

    @Override
    public TransformAnimation getExitAnimation() {
        return new DefaultAnimation();
    }

    /**
     * Unchecked cast that holds as long as B is the class of this instance.
     */
    public B getThis() {
        return (B) this;
    }

}
