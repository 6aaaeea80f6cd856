package com.didi.push;

/**
 * Settings a push channel may take besides its connection builder; the long connection needs none.
 */
public class PushConfig {
}
