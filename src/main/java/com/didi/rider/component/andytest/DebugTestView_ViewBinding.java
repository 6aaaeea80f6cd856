/*
 * Connects the debug test view's layout to its click handler. The constructor looks up ten
 * required buttons in the source view by resource id and stores each one in its own field. Each
 * button gets a debouncing listener that forwards the click to target.onViewClicked with the
 * clicked view, so a single handler on the target must tell the buttons apart by view. unbind only
 * drops the target reference. The listeners stay attached to the buttons.
 */
package com.didi.rider.component.andytest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

/**
 * 应用测试
 */
@SuppressWarnings({"unchecked", "unused"})
public class DebugTestView_ViewBinding<T extends DebugTestView> implements Unbinder {
    // View whose onViewClicked receives every click. It is set in the constructor and cleared by
    // unbind.
    protected T target;

    // Each field holds the button found for one id so the binding keeps a reference to it. Ids run
    // test1 to test8, then test10 and test11. There is no test9.
    private android.view.View test1Button;
    private android.view.View test2Button;
    private android.view.View test3Button;
    private android.view.View test4Button;
    private android.view.View test5Button;
    private android.view.View test6Button;
    private android.view.View test7Button;
    private android.view.View test8Button;
    private android.view.View test10Button;
    private android.view.View test11Button;

    // source must be the inflated layout that contains all ten ids. The target passed in is
    // captured by every listener as well as stored in the field.
    public DebugTestView_ViewBinding(final T target, android.view.View source) {

        this.target = target;


        // ButterKnife's findRequiredView throws if the id is absent from source. The quoted text
        // names the method being bound and appears in that error.
        test1Button = Utils.findRequiredView(source, R.id.test1btn, "method 'onViewClicked'");
        // DebouncingOnClickListener runs doClick for the first click and ignores further clicks
        // until it re-enables itself on the main thread. This stops quick double taps from firing
        // twice.
        test1Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {

                // Uses the captured constructor parameter, not the target field, so it does not
                // read the field that unbind clears.
                target.onViewClicked(view);
            }
        });

        test2Button = Utils.findRequiredView(source, R.id.test2btn, "method 'onViewClicked'");
        test2Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test3Button = Utils.findRequiredView(source, R.id.test3btn, "method 'onViewClicked'");
        test3Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test4Button = Utils.findRequiredView(source, R.id.test4btn, "method 'onViewClicked'");
        test4Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test5Button = Utils.findRequiredView(source, R.id.test5btn, "method 'onViewClicked'");
        test5Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test6Button = Utils.findRequiredView(source, R.id.test6btn, "method 'onViewClicked'");
        test6Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test7Button = Utils.findRequiredView(source, R.id.test7btn, "method 'onViewClicked'");
        test7Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test8Button = Utils.findRequiredView(source, R.id.test8btn, "method 'onViewClicked'");
        test8Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        // The ids jump from test8btn to test10btn. The layout must define exactly these ids, or
        // binding fails at the first missing one.
        test10Button = Utils.findRequiredView(source, R.id.test10btn, "method 'onViewClicked'");
        test10Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        test11Button = Utils.findRequiredView(source, R.id.test11btn, "method 'onViewClicked'");
        test11Button.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    // Clears only the stored target. The buttons keep their listeners, and the listeners keep
    // their captured target.
    public void unbind() {
        target = null;
    }
}
