/*
 * Defers a url to native0f8cdc; at run time it trims a trailing lug parameter and logs the url
 * before the native call.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;
import com.didi.util.NavLog;

import javax.microedition.khronos.opengles.GL10;

class SetUrlTask implements MapRenderer.RenderTask {

    String url;

    MapJniWrapper wrapper;

    SetUrlTask(MapJniWrapper wrapper, String url) {
        this.wrapper = wrapper;
        this.url = url;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void run(GL10 gl) {
        String nativeUrl = this.url;
        // strip a trailing "&lug=N" parameter before handing the url to native code
        if (this.url.endsWith("&lug=1") || this.url.endsWith("&lug=0") || this.url.endsWith("&lug=2")) {
            // Only the values 0, 1 and 2 are stripped, by cutting the last 6 characters:
            // a?x=1&lug=2 becomes a?x=1, while a?x=1&lug=3 is passed whole; a null url throws at
            // the endsWith check.
            nativeUrl = this.url.substring(0, this.url.length() - 6);
        }
        NavLog.d("navsdk", "native0f8cdc url:" + nativeUrl + "  datalength:null");
        // The third argument is always null, matching what the log line reports.
        this.wrapper.mapJni.native0f8cdc(this.wrapper.engineHandle, nativeUrl, null);
    }
}
