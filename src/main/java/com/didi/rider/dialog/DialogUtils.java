/*
 * Static helpers that build a CustomViewDialog or LoadingDialog with preset or caller-given texts
 * and colors and show it through the page's navigator. Each show method builds the dialog first,
 * then shows it only when the page is non-null, its lifecycle is active and it has a navigator.
 * Otherwise the dialog is dropped and null is returned, so callers must check the result before
 * using it. Colors come from the Resources of the Application held in ContextHolder, and each
 * dialog kind is shown under its own fixed tag.
 */
package com.didi.rider.dialog;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.rider.R;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

public class DialogUtils {


    /**
     * Shorthand that always makes the loading dialog cancelable.
     */
    public static LoadingDialog showLoading(ScopeContext page, String message) {
        return showLoading(page, message, true);
    }

    public static LoadingDialog showLoading(ScopeContext page, String message, boolean cancelable) {
        LoadingDialog loadingDialog = new LoadingDialog(message);
        loadingDialog.setCancelable(cancelable);
        // The dialog already exists when this check fails; it is simply not shown and not
        // returned.
        if (page != null && page.getLifecycle().isActive() && page.getNavigator() != null) {
            page.getNavigator().showDialog(loadingDialog, "loading");
            return loadingDialog;
        } else {
            return null;
        }
    }

    public static CustomViewDialog showDoubleChoiceDialog(ScopeContext page, CharSequence title, CharSequence message, String positive, String negetive, BaseDialog.DialogListener listener) {
        // Passes a null custom view, so only title, message and the two buttons are set.
        return showDoubleChoiceDialog(page, title, message, positive, negetive, listener, null);
    }

    /**
     * The positive button gets rider_color_ff text on a rider_333740 background and the negative
     * button the reverse, so the two buttons use swapped colors. Cancelable is never set here, so
     * the bundle carries false.
     */
    private static CustomViewDialog showDoubleChoiceDialog(ScopeContext page, CharSequence title, CharSequence message, String positive, String negetive, BaseDialog.DialogListener listener, View customView){
        // Resources are read before the page check, so this relies on ContextHolder supplying the
        // Application even when nothing will be shown.
        Resources resources = ContextHolder.get(Application.class).getResources();
        // The cast holds because the first build() of a new builder always creates a
        // CustomViewDialog.
        CustomViewDialog doubleBoubleChoiceDialog = (CustomViewDialog) new DialogBuilder<>()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(positive)
                .setPositiveTextColor(resources.getColor(R.color.rider_color_ff))
                .setPositiveBgColor(resources.getColor(R.color.rider_333740))
                .setNegativeButtonText(negetive)
                .setNegativeTextColor(resources.getColor(R.color.rider_333740))
                .setNegativeBgColor(resources.getColor(R.color.rider_color_ff))
                .setListener(listener)
                .setCustomView(customView)
                .build();
        if (page != null && page.getLifecycle().isActive() && page.getNavigator() != null) {
            page.getNavigator().showDialog(doubleBoubleChoiceDialog, "BoubleChoiceDialog");
            return doubleBoubleChoiceDialog;
        } else {
            return null;
        }
    }

    public static CustomViewDialog showSingleTextDialog(ScopeContext page, boolean cancelable, String title, String message, String text, BaseDialog.DialogListener listener) {
        // Passes a null custom view; unlike the double-choice helper, cancelable comes from the
        // caller.
        return showSingleTextDialog(page, cancelable, title, message, text, listener, null);
    }

    private static CustomViewDialog showSingleTextDialog(ScopeContext page, boolean cancelable,
                                                         String title, String message,
                                                         String text,
                                                         BaseDialog.DialogListener listener, View customView){
        // The single button uses rider_333740 text on a rider_color_ff background, the same pair
        // as the negative button of the double-choice dialog.
        Resources resources = ContextHolder.get(Application.class).getResources();
        CustomViewDialog singleTextDialog = (CustomViewDialog) new DialogBuilder<>()
                .setTitle(title)
                .setMessage(message)
                .setSingleText(text)
                .setSingleColor(resources.getColor(R.color.rider_333740))
                .setSingleBgColor(resources.getColor(R.color.rider_color_ff))
                .setListener(listener)
                .setCustomView(customView)
                .setCancelable(cancelable)
                .build();
        if (page != null && page.getLifecycle().isActive() && page.getNavigator() != null) {
            page.getNavigator().showDialog(singleTextDialog, "singleTextDialog");
            return singleTextDialog;
        } else {
            return null;
        }
    }

    /**
     * One button built from the single-text slot, its colors given as resource ids. The navigation
     * column is always on, and cancelable stays false.
     */
    public static CustomViewDialog showCustomViewDialog(ScopeContext page, String title, View customView, String rightText, int rightTextColorResId, int rightBgColorResId, BaseDialog.DialogListener listener) {
        // getColor throws Resources.NotFoundException for an id that is not a color resource, and
        // that happens before any page check.
        Resources resources = ContextHolder.get(Application.class).getResources();
        CustomViewDialog customViewDialog = (CustomViewDialog) new DialogBuilder<>()
                .setTitle(title)
                .setSingleText(rightText)
                .setSingleColor(resources.getColor(rightTextColorResId))
                .setSingleBgColor(resources.getColor(rightBgColorResId))
                .setListener(listener)
                .setCustomView(customView)
                .setHasNavigationColumn(true)
                .build();
        if (page != null && page.getLifecycle().isActive() && page.getNavigator() != null) {
            page.getNavigator().showDialog(customViewDialog, "CustomViewDialog");
            return customViewDialog;
        } else {
            return null;
        }
    }

    /**
     * The right button fills the positive slot and the left button the negative slot. All four
     * color ids are resolved before anything is shown.
     */
    public static CustomViewDialog showCustomViewDialog(ScopeContext page,
                                                        String title, boolean cancelable, boolean hasNavigationColumn, View customView,
                                                        String rightText,
                                                        int rightTextColorResId, int rightBgColorResId,
                                                        String leftText,
                                                        int leftTextColorResId, int leftBgColorResId,
                                                        BaseDialog.DialogListener listener) {
        Resources resources = ContextHolder.get(Application.class).getResources();
        CustomViewDialog customViewDialog = (CustomViewDialog) new DialogBuilder<>()
                .setTitle(title)
                .setPositiveButtonText(rightText)
                .setPositiveTextColor(resources.getColor(rightTextColorResId))
                .setPositiveBgColor(resources.getColor(rightBgColorResId))
                .setNegativeButtonText(leftText)
                .setNegativeTextColor(resources.getColor(leftTextColorResId))
                .setNegativeBgColor(resources.getColor(leftBgColorResId))
                .setListener(listener)
                .setCustomView(customView)
                .setCancelable(cancelable)
                .setHasNavigationColumn(hasNavigationColumn)
                .build();
        if (page != null && page.getLifecycle().isActive() && page.getNavigator() != null) {
            page.getNavigator().showDialog(customViewDialog, "CustomViewDialog");
            return customViewDialog;
        } else {
            return null;
        }
    }

    public static CustomViewDialog showCustomViewDialog(ScopeContext page, String title, boolean cancelable, boolean hasNavigationColumn, View customView) {
        // No button texts or colors are set, so those slots stay null or 0 in the bundle, and no
        // Resources are read in this overload.
        CustomViewDialog customViewDialog = (CustomViewDialog) new DialogBuilder<>()
                .setTitle(title)
                .setCustomView(customView)
                .setCancelable(cancelable)
                .setHasNavigationColumn(hasNavigationColumn)
                .build();
        if (page != null && page.getLifecycle().isActive() && page.getNavigator() != null) {
            page.getNavigator().showDialog(customViewDialog, "CustomViewDialog");
            return customViewDialog;
        } else {
            return null;
        }
    }
}
