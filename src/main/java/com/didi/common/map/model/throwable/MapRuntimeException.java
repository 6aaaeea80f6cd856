/*
 * Unchecked base exception for map code; it can be built with nothing, with a message, or with an
 * Exception that becomes its cause.
 */
package com.didi.common.map.model.throwable;

import com.didi.hotpatch.Hack;

public class MapRuntimeException extends RuntimeException {

    public MapRuntimeException() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public MapRuntimeException(String msg) {
        super(msg);
    }
    
    public MapRuntimeException(Exception e) {
        super(e);
    }

}
