package com.didi.app.nova.skeleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of one host, kept at the host's lifecycle state.
 */
class ComponentGroup {
    private final List<Component> components = new ArrayList<>();
    private final ScopeContext scope;
    private int state = LifecycleScope.INITIALIZED;

    ComponentGroup(ScopeContext scope) {
        this.scope = scope;
    }

    void add(Component component) {
        if (component == null || components.contains(component)) {
            return;
        }
        components.add(component);
        if (state != LifecycleScope.INITIALIZED) {
            component.moveTo(scope, state);
        }
    }

    void remove(Component component) {
        if (components.remove(component)) {
            component.moveTo(scope, LifecycleScope.DESTROYED);
        }
    }

    Component find(Class<? extends Component> clazz) {
        for (Component c : components) {
            if (clazz.isInstance(c)) {
                return c;
            }
        }
        return null;
    }

    boolean handleBack() {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.get(i).onHandleBack()) {
                return true;
            }
        }
        return false;
    }

    void moveTo(int target) {
        state = target;
        for (Component c : new ArrayList<>(components)) {
            c.moveTo(scope, target);
        }
        if (target == LifecycleScope.DESTROYED) {
            components.clear();
        }
    }
}
