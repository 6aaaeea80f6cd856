package com.didi.map.view;

public class ConfigMapView {
}
