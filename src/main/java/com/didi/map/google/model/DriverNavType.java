/*
 * Enumerates kinds of driver navigator, each carrying a fixed string id that toString returns in
 * place of the constant name.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;

/**
 * 司机端navigtor
 *
 */
public enum DriverNavType
{
    AMAP_THIRD("amap-third"),
    SOSO_THIRD("soso-third"),
    BAIDU_THIRD("baidu-third"),
    SOSO_NATIVE("soso-native"),
    AMAP_NATIVE("amap-native"),
    GOOGLE_NATIVE("google_native"),
    GOOGLE_THIRD("google_third");
    
    private final String type;
    
    private DriverNavType(String type)
    {
        this.type = type;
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
    
    /**
     * Because toString returns the id, string concatenation yields "amap-third" for AMAP_THIRD
     * rather than the constant name.
     */
    @Override
    public String toString()
    {
        return this.type;
    }
}
