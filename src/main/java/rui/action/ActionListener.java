package rui.action;

import rui.RUIPropHost;

/**
 * Receives the actions that a widget dispatches, with the widget and the action's arguments.
 */
public interface ActionListener {

    /**
     * An action sent with no arguments arrives as an empty params array.
     */
    void onAction(int action, RUIPropHost source, Object... params);
}
