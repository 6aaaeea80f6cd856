package com.didi.map.core.base;

public class OnMapTransformer {
}
