/*
 * Callback for a click on a popup, given the popup and its shared state bundle.
 */
package com.didi.nova.assembly.popup.builder;

import android.os.Bundle;

public interface ClickListener<T extends PopupBuilder> {
    void onClick(T builder, Bundle state);
}
