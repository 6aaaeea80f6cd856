/*
 * Empty type, used only so other types can be tagged.
 */
package com.didi.callback;

public interface Marker {
}
