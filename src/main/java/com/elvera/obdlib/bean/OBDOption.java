package com.elvera.obdlib.bean;

import com.elvera.obdlib.utils.ObdCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * How the OBD box reports: how often (Hz), which report type, and which parameters in which order
 * (by default the library's default items).
 */
public class OBDOption {
    /**
     * Defaults to one report per second.
     */
    private int hz = 1;
    private int type;
    private List<ParamFlag> maskParams = ObdCommonUtils.createDefaultItems();

    public int getHz() { return hz; }
    public void setHz(int hz) { this.hz = hz; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /**
     * Returns the stored list itself, so a caller's changes alter this option.
     */
    public List<ParamFlag> getMaskParams() { return maskParams; }

    public void setMaskParams(List<ParamFlag> maskParams) {
        // Null is never stored: it becomes an empty list, not the default items.
        this.maskParams = maskParams == null ? new ArrayList<ParamFlag>() : maskParams;
    }
}
