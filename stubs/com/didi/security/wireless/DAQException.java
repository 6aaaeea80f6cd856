// Stand-in for the maker's device-security SDK: its set-up failed.
package com.didi.security.wireless;

public class DAQException extends Exception {
    public DAQException(String message) {
        super(message);
    }
}
