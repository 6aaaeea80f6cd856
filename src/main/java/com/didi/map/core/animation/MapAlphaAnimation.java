package com.didi.map.core.animation;

public class MapAlphaAnimation {
}
