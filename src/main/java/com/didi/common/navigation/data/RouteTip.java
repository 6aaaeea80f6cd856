/*
 * Mutable tip made of a level, a title and content text.
 */
package com.didi.common.navigation.data;

public class RouteTip {
    public int level;
    public String title;
    public String content;
}
