/*
 * Marker interface that adds no methods to LoginView.
 */
package com.didi.unifylogin.base.view.ui;

public interface ExtendedLoginView extends LoginView {

}
