/*
 * Hook run with the popup when it is shown or dismissed.
 */
package com.didi.nova.assembly.popup.builder;

public interface DialogCallback {

    void call(PopupBuilder dialog);

}
