/*
 * Listener for modal dialog events. Every method does nothing or returns false by default, so a
 * subclass overrides only what it needs.
 */
package com.didi.nova.assembly.dialog.modal.dialogue;

import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;

/**
 * description:模态框监听
 */

public class ModalDialogCallBack extends BaseDialogPage.DialogListener {

    public void onLinkClicked(String url) {

    }

    public void onCloseClicked() {

    }

    public boolean isReactUrlLink() {
        return false;
    }
}
