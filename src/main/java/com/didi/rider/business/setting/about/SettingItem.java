/*
 * Mutable model for one About row. The four type strings decide the info colour in
 * SettingItemBinder and the action in the presenter's onItemClicked. Only type and info can
 * change, so the version row can flip to upgrade in place while its id stays the key in the data
 * manager.
 */
package com.didi.rider.business.setting.about;

import com.didi.hotpatch.Hack;

public class SettingItem {
    /**
     * Compared with equals, so each constant must stay distinct from the others.
     */
    public static final String TYPE_URL = "type_url";
    public static final String TYPE_CALL = "type_call";
    public static final String TYPE_UPGRADE = "type_upgrade";
    public static final String TYPE_NO_UPGRADE = "type_no_upgrade";

    /**
     * Used as the key under which the row is added and updated.
     */
    private int id;
    private String type;
    private String title;
    private String info;
    /**
     * Used only for TYPE_URL rows, where it is the router path. Other rows pass an empty string.
     */
    private String url;

    public SettingItem(int id, String type, String title, String info, String url) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.info = info;
        this.url = url;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Factory with the same arguments as the constructor.
     */
    public static SettingItem create(int id, String type, String title, String info, String url) {
        return new SettingItem(id, type, title, info, url);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }
}
