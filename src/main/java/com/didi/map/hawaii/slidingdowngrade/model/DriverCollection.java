package com.didi.map.hawaii.slidingdowngrade.model;

import java.util.ArrayList;

/** The drivers one render call shows. */
public class DriverCollection extends ArrayList<Driver> {
}
