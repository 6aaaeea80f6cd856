/*
 * Marker type with no methods; IconAttr, TextAttr and TitleAttr implement it, so setLeft and
 * setRight accept any of them.
 */
package com.didi.app.nova.skeleton.title;

public interface TitleItem {
}
