/*
 * Connects a ModalDialogSubjectView to its inflated layout: the constructor finds each required
 * view by id in source, stores it in the target's fields, and gives the five buttons debouncing
 * click listeners that forward to the target's three click methods. unbind reverses this by
 * nulling the fields, removing the listeners and dropping the target, so each binder can be
 * unbound only once.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.assemblyunit.R;
import com.didi.hotpatch.Hack;

public class ModalDialogSubjectView_ViewBinding<T extends ModalDialogSubjectView> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    protected T target;

    /**
     * Button views kept so unbind can remove the listeners set on them; view0 to view4 hold the
     * buttons with ids bn0 to bn4 in order.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    public ModalDialogSubjectView_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing or the view is not a TextView; the quoted
        // description names the field in that error.
        target.mTextView4Title = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_tv1,
                        "field 'mTextView4Title'",
                        TextView.class);
        target.mTextView4SubTitle = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_tv2,
                        "field 'mTextView4SubTitle'",
                        TextView.class);
        target.mNavigationLinearLayout = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_ll1,
                        "field 'mNavigationLinearLayout'",
                        LinearLayout.class);
        target.mContentLinearLayout = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_ll,
                        "field 'mContentLinearLayout'",
                        LinearLayout.class);
        // Looked up with findRequiredView and cast separately, because the same view also needs a
        // listener for onClick4Neutral.
        view0 = Utils
                .findRequiredView(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn0,
                        "field 'mButton4Neutral' and method 'onClick4Neutral'");
        target.mButton4Neutral = Utils
                .castView(
                        view0,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn0,
                        "field 'mButton4Neutral'",
                        Button.class);
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself
        // after the previous one, so a fast double tap does not reach doClick twice.
        view0.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void doClick(View view) {
                target.onClick4Neutral(view);
            }
        });
        // Vertical positive button; like the neutral one, it needs both a field and a listener.
        view1 = Utils
                .findRequiredView(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn1,
                        "field 'mButton4Positive' and method 'onClick4Positive'");
        target.mButton4Positive = Utils
                .castView(
                        view1,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn1,
                        "field 'mButton4Positive'",
                        Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void doClick(View view) {
                target.onClick4Positive(view);
            }
        });
        view2 = Utils
                .findRequiredView(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn2,
                        "field 'mButton4Negative' and method 'onClick4Negative'");
        target.mButton4Negative = Utils
                .castView(
                        view2,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn2,
                        "field 'mButton4Negative'",
                        Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void doClick(View view) {
                target.onClick4Negative(view);
            }
        });
        // The horizontal negative button shares onClick4Negative with the vertical one, and the
        // horizontal positive below shares onClick4Positive.
        view3 = Utils
                .findRequiredView(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn3,
                        "field 'mButton4HorizontalNegative' and method 'onClick4Negative'");
        target.mButton4HorizontalNegative = Utils
                .castView(
                        view3,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn3,
                        "field 'mButton4HorizontalNegative'",
                        Button.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void doClick(View view) {
                target.onClick4Negative(view);
            }
        });
        view4 = Utils
                .findRequiredView(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn4,
                        "field 'mButton4HorizontalPositive' and method 'onClick4Positive'");
        target.mButton4HorizontalPositive = Utils
                .castView(
                        view4,
                        R.id.nova_assembly_page_modal_dialogue_subject_bn4,
                        "field 'mButton4HorizontalPositive'",
                        Button.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void doClick(View view) {
                target.onClick4Positive(view);
            }
        });
        // Kept as a plain View, so no type check is made.
        target.mViewLine = Utils
                .findRequiredView(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_view,
                        "field 'mViewLine'");
        target.mImageView = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.nova_assembly_page_modal_dialogue_subject_iv,
                        "field 'mImageView'",
                        ImageView.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void unbind() {
        // Reads the field into a local and then checks it: a second unbind finds null and throws.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing every field drops the target's references to the layout's views.
        target.mTextView4Title = null;
        target.mTextView4SubTitle = null;
        target.mNavigationLinearLayout = null;
        target.mContentLinearLayout = null;
        target.mButton4Neutral = null;
        target.mButton4Positive = null;
        target.mButton4Negative = null;
        target.mButton4HorizontalNegative = null;
        target.mButton4HorizontalPositive = null;
        target.mViewLine = null;
        target.mImageView = null;

        // Each button's listener is removed before its reference is dropped, so the listeners no
        // longer hold the target.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;

        // Marks this binder as unbound for the check at the top.
        this.target = null;
    }
}
