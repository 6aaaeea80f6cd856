package com.didi.map.compat;

public class GLCompat {
}
