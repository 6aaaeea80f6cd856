package com.didi.rider.component.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's components that live outside a page: each is told when the screen comes back
 * to the front and when it goes away.
 */
public class ComponentManager {
    /**
     * A component that the manager drives.
     */
    public interface ManagedComponent {
        void onResume();

        void onDestroy();
    }

    private final List<ManagedComponent> components = new ArrayList<>();

    public void add(ManagedComponent component) {
        // Null and repeated components are ignored, so each one gets each call once.
        if (component != null && !components.contains(component)) {
            components.add(component);
        }
    }

    public void resume() {
        // Loops over a copy, so a component that calls add from onResume does not break the
        // iteration.
        for (ManagedComponent c : new ArrayList<>(components)) {
            c.onResume();
        }
    }

    public void destroy() {
        for (ManagedComponent c : new ArrayList<>(components)) {
            c.onDestroy();
        }
        // After destroy the list is empty; a later resume reaches nothing until components are
        // added again.
        components.clear();
    }
}
