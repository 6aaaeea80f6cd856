/*
 * Builds a popup anchored to the bottom of the container: inflateView adds a full-size mask and a
 * PopupCloseView holding the subclass content, and expand or collapse slide that body by
 * translationY while fading the mask. The body starts collapsed, since onCreate offsets it by its
 * own height once it has been laid out. Animated transitions share one ValueAnimator field and
 * cancel any running one first. The expanded flag and the presenter's onExpand or onCollapse
 * change only when an animation ends; non-animated calls set the end state at once and do not
 * notify the presenter.
 */
package com.didi.nova.assembly.popup.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.nova.assembly.popup.widget.PopupCloseView;

@Deprecated
public abstract class PopupView<P extends PopupPresenter> extends MvpView<P> {

    /**
     * Static, so a change affects the expand and collapse animations of every popup view started
     * afterwards; the value is in milliseconds.
     */
    public static int animationDuration = 300;
    protected ViewGroup container;
    protected PopupCloseView closeView;
    private View maskView;
    private ValueAnimator animator;
    /**
     * Still holds the old state while an animation runs, because animated calls set it only in
     * their end listeners.
     */
    private boolean expanded = false;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        Context context = container.getContext();

        this.container = container;

        // Mask 遮罩层
        maskView = createMask(context);
        // Added before the popup body, so the mask is drawn beneath it.
        container.addView(maskView);

        // 弹窗主体布局，弹窗主体高度为 wrap_content
        closeView = new PopupCloseView(context);

        // The presenter must already be attached when the view is inflated, since it is asked here
        // about the close icon.
        if (!getPresenter().hasCloseIcon()) {
            closeView.resetCloseIcon();
        }

        onCreateContent(inflater, closeView);

        // 将布局固定在 Parent 底部
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM;

        container.addView(closeView, params);

        return closeView;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 第一次展示时，内容是折叠的，将偏移设置为弹窗的高度
        if (closeView.getHeight() > 0) {
            collapse(false);
        } else {
            closeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    closeView.removeOnLayoutChangeListener(this);
                    collapse(false);
                }

            });
        }

        // Tapping the close control runs the animated collapse.
        closeView.setOnCloseClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                collapse(true);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁时，移除关闭监听
        closeView.setOnCloseClickListener(null);
    }

    /**
     * The branch reads the flag when the posted runnable runs, not when toggle is called.
     */
    public void toggle(final boolean withAnimation) {
        closeView.post(new Runnable() {

            @Override
            public void run() {
                if (expanded) {
                    collapse(withAnimation);
                } else {
                    expand(withAnimation);
                }
            }

        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean withAnimation) {
        if (!withAnimation) {
            closeView.setTranslationY(0);
            maskView.setAlpha(0.7f);
            maskView.setVisibility(View.VISIBLE);
            expanded = true;
            return;
        }

        // Cancelling also fires the old animator's end listeners, so an interrupted collapse still
        // finishes its bookkeeping before this expand starts.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        maskView.setAlpha(0f);
        maskView.setVisibility(View.VISIBLE);
        // Progress runs from 1, body offset by its full height, down to 0, body resting in place.
        animator = createAnimator(1, 0);
        // 展开完成
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                expanded = true;
                maskView.setClickable(true);
                getPresenter().onExpand();
            }

        });
        animator.setDuration(animationDuration);
        animator.start();
    }

    public void collapse(boolean withAnimation) {
        if (!withAnimation) {
            maskView.setVisibility(View.GONE);
            closeView.setTranslationY(closeView.getHeight());
            maskView.setAlpha(0f);
            expanded = false;
            return;
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Progress runs from 0 to 1, sliding the body down by its full height while the mask fades
        // out.
        animator = createAnimator(0, 1);
        // 收起完成
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                maskView.setVisibility(View.GONE);
                animator.removeAllListeners();
            }

        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                expanded = false;
                maskView.setClickable(false);
                getPresenter().onCollapse();
            }

        });
        animator.setDuration(animationDuration);
        animator.start();
    }

    public abstract void onCreateContent(LayoutInflater inflater, PopupCloseView container);

    /**
     * Maps progress to a body offset of progress times its height and a mask alpha of (1 -
     * progress) * 0.5; for example progress 0.5 gives half the height and alpha 0.25, and progress
     * 0 gives no offset and alpha 0.5.
     */
    private ValueAnimator createAnimator(float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                closeView.setTranslationY(progress * closeView.getHeight());
                maskView.setAlpha((1 - progress) * 0.5f);
            }

        });
        return animator;
    }

    private static View createMask(Context context) {
        View view = new View(context);

        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The mask starts fully transparent; only the expand paths raise its alpha.
        ViewUtils.setBackgroundColor(view, R.color.assembly_unit_color_333740);
        view.setAlpha(0);
        return view;
    }

}
