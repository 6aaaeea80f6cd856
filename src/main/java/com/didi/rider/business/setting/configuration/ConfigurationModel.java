/*
 * Base class for configuration models that can be shallow-copied through Object.clone, typed by T
 * so copy returns the subclass. copy catches CloneNotSupportedException itself, prints it and
 * returns null, so callers get null rather than the declared exception.
 */
package com.didi.rider.business.setting.configuration;

import com.didi.hotpatch.Hack;

public class ConfigurationModel<T extends ConfigurationModel> implements Cloneable {

    public ConfigurationModel() {
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public T copy() throws CloneNotSupportedException {
        T t = null;

        try {
            // Object.clone copies field values only, so reference fields in the copy still point
            // at the same objects as the original.
            t = (T) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return t;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
