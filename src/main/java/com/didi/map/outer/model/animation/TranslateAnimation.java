package com.didi.map.outer.model.animation;

public class TranslateAnimation {
}
