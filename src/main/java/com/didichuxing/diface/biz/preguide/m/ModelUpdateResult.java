package com.didichuxing.diface.biz.preguide.m;

import java.io.Serializable;

/**
 * Whether a newer face algorithm model is out, and where.
 */
public class ModelUpdateResult implements Serializable {
    /**
     * The version and url below describe the newer model that this flag announces.
     */
    public boolean update;
    public String version;
    public String url;
}
