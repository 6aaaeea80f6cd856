package com.didi.app.nova.skeleton;

/**
 * A page or activity that holds components and drives their lifecycle.
 */
public interface ComponentHost {
    void addComponent(Component component);

    void removeComponent(Component component);

    /**
     * The first component of the given class, or null.
     */
    Component getComponent(Class<? extends Component> clazz);

    ScopeContext getScopeContext();
}
