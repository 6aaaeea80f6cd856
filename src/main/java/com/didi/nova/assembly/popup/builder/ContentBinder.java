/*
 * Fills a popup's custom content view, given the popup and its shared state bundle.
 */
package com.didi.nova.assembly.popup.builder;

import android.os.Bundle;
import android.view.View;

public interface ContentBinder<B extends PopupBuilder> {
    void bind(B builder, View content, Bundle state);
}
