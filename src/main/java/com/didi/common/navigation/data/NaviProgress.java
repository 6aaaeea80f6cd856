/*
 * Progress record in which index starts at -1 while start, end and the other ints start at 0.
 */
package com.didi.common.navigation.data;

public class NaviProgress {
    public int index = -1;
    public int start = 0;
    public int end = 0;
    public int type;
    public int limitSpeed;
    public int currentSpeed;
}
