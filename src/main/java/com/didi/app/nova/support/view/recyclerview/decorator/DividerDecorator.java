package com.didi.app.nova.support.view.recyclerview.decorator;

import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecoration;

/**
 * A line of the given colour and height (px) under each row but the last.
 */
public class DividerDecorator extends DividerDecoration {
    /**
     * Adds nothing to DividerDecoration; both draw the same line.
     */
    public DividerDecorator(int color, int height) {
        super(color, height);
    }
}
