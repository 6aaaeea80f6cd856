package com.didi.map.alpha.adapt;

public class CarMarkerAdapter {
}
