package com.didi.common.map.element;

/** An overlay on the common map (marker, line, polygon) that can be named and removed. */
public interface MapElement {
    /**
     * May be null: DelegatedElement returns null when the vendor lacks the call.
     */
    String getId();

    /** The vendor's own overlay object behind this element. */
    Object getElement();

    void remove();
}
