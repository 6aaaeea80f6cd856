package com.didi.map.core.task;

public class MapTask {
}
