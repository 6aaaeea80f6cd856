/*
 * Plain holder pairing a speed with its accuracy and status.
 */
package com.didi.vdr.entity;

public class Speed {
    public float speed;
    public float accuracy;
    public int status;
}
