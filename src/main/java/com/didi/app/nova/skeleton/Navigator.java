package com.didi.app.nova.skeleton;

import android.os.Bundle;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;

/**
 * Moves between pages and shows dialogs over them.
 */
public interface Navigator {
    void push(Page page);

    /**
     * Like push(Page), with the arguments to hand to the new page.
     */
    void push(Page page, Bundle args);

    /**
     * Pops the top page; false when there is nothing left to pop.
     */
    boolean pop();

    /**
     * Closes the page of this scope.
     */
    void finish();

    /**
     * The tag names the dialog. dismissDialog takes the dialog itself.
     */
    void showDialog(BaseDialog2 dialog, String tag);

    void dismissDialog(BaseDialog2 dialog);
}
