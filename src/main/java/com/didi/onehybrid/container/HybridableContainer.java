package com.didi.onehybrid.container;

import android.app.Activity;
import android.webkit.WebView;

/**
 * What hosts a hybrid page: the web view that runs it and the activity around it.
 */
public interface HybridableContainer {

    /**
     * Callers reach the page's view and its activity only through these two getters.
     */
    WebView getWebView();

    Activity getActivity();
}
