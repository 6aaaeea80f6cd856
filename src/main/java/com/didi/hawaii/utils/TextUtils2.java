package com.didi.hawaii.utils;

public class TextUtils2 {
}
