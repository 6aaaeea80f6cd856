package com.didi.sdk.logging;

/**
 * A logger bound to one tag, the name it was asked for under.
 */
public interface TagLogger extends Logger2 {
}
