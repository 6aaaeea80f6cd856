/*
 * Plain holder for a message summary with count, icon url, name, description, time and checked
 * state.
 */
package com.didi.rider.net.entity.message;

public class MessageMeta {

    public int count;
    public String iconUrl;
    public String name;
    public String description;
    public long time;
    public boolean checked = false;
}
