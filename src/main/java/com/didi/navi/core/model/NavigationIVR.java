package com.didi.navi.core.model;

/**
 * One voice broadcast of the guidance: the text to speak, its id and source, and its priority
 * (lower speaks first).
 */
public class NavigationIVR {
    public int id;
    public int source;
    public int priority;
    /**
     * The words of the message; with type 1 they are only shown.
     */
    public String text;
}
