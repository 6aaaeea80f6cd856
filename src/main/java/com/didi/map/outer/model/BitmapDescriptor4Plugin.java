package com.didi.map.outer.model;

public class BitmapDescriptor4Plugin {
}
