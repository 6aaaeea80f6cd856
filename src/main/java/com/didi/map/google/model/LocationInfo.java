/*
 * Mutable location record with public fields; the constructor sets every number to zero and
 * provider to empty, except speed, which starts at -1.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;

public class LocationInfo
{
    public double latitude;
    public double longitude;
    public double bearing;
    public int    type;
    public float  speed;
    public float  accuracy;
    public long   time;
    public String provider;
    
    public LocationInfo()
    {
        this.latitude = 0;
        this.longitude = 0;
        this.bearing = 0;
        this.type = 0;
        this.speed = -1;
        this.accuracy = 0;
        this.time = 0;
        this.provider = "";
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE)
        {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable e)
            {
            }
        }
    }
}
