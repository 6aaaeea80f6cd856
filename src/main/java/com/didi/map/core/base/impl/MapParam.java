package com.didi.map.core.base.impl;

public class MapParam {
}
