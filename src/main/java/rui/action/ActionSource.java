package rui.action;

/**
 * A view that raises actions: the delegate calls onAction before it hands the action to the
 * listener.
 */
public interface ActionSource {

    /**
     * Gets only the action code, not the source or its arguments.
     */
    void onAction(int action);
}
