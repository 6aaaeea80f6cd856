/*
 * Supplies a list of plugin entries, each a plain mutable pair of a package name and a version
 * string, with no validation of either field.
 */
package com.didichuxing.swarm.toolkit;

import com.didi.hotpatch.Hack;

import java.util.List;

public interface PluginInfoService {
    List<PluginInfo> getPluginInfos();

    class PluginInfo {

        public String packageName;
        public String version;

        public PluginInfo() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
