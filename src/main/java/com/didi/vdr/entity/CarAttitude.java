package com.didi.vdr.entity;

/**
 * Attitude of the phone as the VDR engine estimates it: filtered accelerometer, gyroscope,
 * magnetic field and gravity on three axes, with the sensor accuracy of each axis.
 */
public class CarAttitude {
    /**
     * Every field starts at zero, so a value the engine has not filled yet reads as a real zero.
     */
    public float accelX;
    public float accelY;
    public float accelZ;
    public float gyroX;
    public float gyroY;
    public float gyroZ;
    public int sensorAccuracyX;
    public int sensorAccuracyY;
    public int sensorAccuracyZ;
    public float magneticX;
    public float magneticY;
    public float magneticZ;
    public float gravityX;
    public float gravityY;
    public float gravityZ;
}
