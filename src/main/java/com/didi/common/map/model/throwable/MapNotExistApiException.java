/*
 * Final unchecked map exception that is built either with no message or with a message handed to
 * MapRuntimeException.
 */
package com.didi.common.map.model.throwable;

import com.didi.hotpatch.Hack;

public final class MapNotExistApiException extends MapRuntimeException {

    public MapNotExistApiException() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public MapNotExistApiException(String msg) {
        super(msg);
    }

}
