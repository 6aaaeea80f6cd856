/*
 * Plain mutable record of a timestamp with a source, an address and a name; the constructor sets
 * nothing, so the fields start as 0 and null.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;

public class RouteEntry
{
    
    public long   timestamp;
    
    public String source;
    
    public String address;
    
    public String name;
    
    public RouteEntry()
    {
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
