package com.didi.map.core.element;

/** Told when a map element is tapped. */
public interface ElementClickListener {
    /**
     * There is no argument, so a listener must know which element it was set on.
     */
    void onClick();
}
