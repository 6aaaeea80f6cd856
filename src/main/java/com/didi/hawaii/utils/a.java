package com.didi.hawaii.utils;

public class a {
}
