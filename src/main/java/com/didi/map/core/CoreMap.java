package com.didi.map.core;

public class CoreMap {
}
