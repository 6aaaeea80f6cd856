/*
 * Gathers one timestamped sample of motion, position, heading, step, activity, pressure and cell
 * readings in public arrays and fields. It serializes the sample either as a short CSV row or as
 * full JSON through one shared Gson instance.
 */
package com.didi.vdr.entity;

import com.google.gson.Gson;

public class SensorSnapshot {

    private static final Gson gson = new Gson();

    //time stamp
    public long timestamp;

    public float[] accelerometer = new float[3];

    public float[] gyroscope = new float[3];

    public int[] sensorAccuracy = new int[3];

    public double[] position = new double[3];

    public float[] heading = new float[2];

    public float[] magneticField = new float[3];

    public float[] gravity = new float[3];

    public float speed;
    public float bearing;

    public int stepCount;
    public float stepLength;

    public int mode;
    public float confidence;
    public int state;
    public long startTime;

    public float pressure;

    public int cellIds[] = new int[2];
    public int satelliteCount;


    public SensorSnapshot(){}


    public String toCsv(){
        // Only the first element of each multi-axis array goes in, and startTime, cellIds and
        // satelliteCount are left out. The row is 18 values, each followed by a comma, so it ends
        // with a trailing comma.
        return timestamp + "," +
                position[0] + "," + position[1] + "," + position[2] + "," +
                heading[0] + "," + speed + "," + bearing + "," +
                accelerometer[0] + "," +  sensorAccuracy[0] + "," +
                gyroscope[0] + "," + magneticField[0] + "," + gravity[0] + "," +
                stepCount + "," + stepLength + "," +
                mode + "," + confidence + "," + pressure + "," + state + ",";
    }

    public String toJson(){
        return gson.toJson(this);
    }
}
