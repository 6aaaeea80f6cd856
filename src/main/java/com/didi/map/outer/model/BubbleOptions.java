package com.didi.map.outer.model;

/** A bubble on the engine map: the marker it belongs to, its style and its text. */
public class BubbleOptions {
    private CarMarker marker;
    private int style;
    private String content;

    public BubbleOptions setMarker(CarMarker marker) {
        this.marker = marker;
        return this;
    }

    public CarMarker getMarker() {
        return marker;
    }

    public BubbleOptions setStyle(int style) {
        // Style and content are stored as given, with no checks; style starts at 0 and content at
        // null.
        this.style = style;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public BubbleOptions setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
