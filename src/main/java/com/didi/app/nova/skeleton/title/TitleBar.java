/*
 * Contract for a title bar that takes a style, a title, any number of left and right items, and
 * can be hidden.
 */
package com.didi.app.nova.skeleton.title;

public interface TitleBar {
    void setStyle(TitleBarAttr attr);

    void setTitle(TitleAttr attr);

    void setLeft(TitleItem... lefts);

    void setRight(TitleItem... rights);

    void setHidden(boolean hide);
}
