package rui.action;

import rui.RUIPropHost;

/**
 * Sees an action before the widget does; returning true swallows it.
 */
public interface ActionInterceptor {

    /**
     * An action sent with no arguments arrives as an empty params array.
     */
    boolean intercept(int action, RUIPropHost source, Object... params);
}
