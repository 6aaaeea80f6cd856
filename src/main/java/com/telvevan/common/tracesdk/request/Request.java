/*
 * Mutable holder for one request: a URL, named parameter values and named file contents as byte
 * arrays. Both maps start empty, not null.
 */
package com.telvevan.common.tracesdk.request;

import com.didi.hotpatch.Hack;

import java.util.HashMap;

public class Request {
    public String url;

    public HashMap<String, Object> params = new HashMap<String, Object>();
    public HashMap<String, byte[]> files = new HashMap<String, byte[]>();

    public Request() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
