package rui.widget.popup.callback;

import android.view.View;

import rui.widget.popup.PopupView;

/**
 * Gives a popup its content: the popup asks for the view once it is handed the callback.
 */
public interface PopupCallback {

    /**
     * Called from PopupView.setCallback each time; returning null gives no content.
     */
    View onCreateView(PopupView popup);
}
