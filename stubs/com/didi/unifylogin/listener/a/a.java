// Stand-in for the login SDK (com.didi.unifylogin): a web page that the SDK asks the app to open (name kept as called).
package com.didi.unifylogin.listener.a;

public class a {

    private final String url;

    public a(String url) {
        this.url = url;
    }

    /** The page's address. */
    public String a() {
        return url;
    }
}
