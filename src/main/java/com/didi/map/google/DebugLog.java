/*
 * Writes a message to the Android info log under a fixed tag, but only when the version name
 * contains SNAPSHOT; the channel and version lookups return fixed strings.
 */
package com.didi.map.google;

import android.util.Log;

public class DebugLog
{
   
    public static void debug(final String msg)
    {
        if (getVersionName().contains("SNAPSHOT"))
        {
            Log.i("sctx_d_sdk", msg);
        }
    }
    
    public static String getChannel()
    {
        return "";
    }
    
    public static String getVersionName()
    {
        return "";
    }
}
