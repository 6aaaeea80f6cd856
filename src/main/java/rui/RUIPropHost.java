/*
 * Marker type that joins action sourcing and props listening into one host role.
 */
package rui;

import rui.action.ActionSource;
import rui.prop.PropsListener;

@Deprecated
public interface RUIPropHost extends ActionSource, PropsListener {
}
