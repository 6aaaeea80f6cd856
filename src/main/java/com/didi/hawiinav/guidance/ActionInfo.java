/*
 * Public-field holder for one guidance action; toString reports only pointIndex and actionLength.
 */
package com.didi.hawiinav.guidance;

public class ActionInfo {
    public int turnType;
    public int roadType;
    public int pointIndex;
    public int distance;
    public int actionLength;

    @Override
    public String toString() {
        return "[pointIndex:" + pointIndex + ",actionLength:" + actionLength + "]";
    }
}
