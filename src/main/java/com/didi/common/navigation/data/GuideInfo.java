/*
 * Plain mutable holder for one guide message: type, title, content, link and priority.
 */
package com.didi.common.navigation.data;

public class GuideInfo {
    public int type;
    public String title;
    public String content;
    public String url;
    public int priority;
}
