/* Stand-in for the Apollo remote-config SDK's toggle (k in the code's calls): its state and
 * parameters as the stand-in's config (a_2) gives them. */
package com.didichuxing.apollo.sdk;

public class k {
    private final String name;
    private final boolean allow;
    private final i experiment;

    k(String name, boolean allow, i experiment) {
        this.name = name;
        this.allow = allow;
        this.experiment = experiment;
    }

    public String a() {
        return name;
    }

    /** whether the toggle is on */
    public boolean b() {
        return allow;
    }

    /** the experiment's parameters */
    public i c() {
        return experiment;
    }

    public boolean allow() {
        return b();
    }

    public i getExperiment() {
        return c();
    }

    public boolean isOn() {
        return b();
    }

    /** the share of events to log, in percent (all without a config server) */
    public Integer d() {
        return 100;
    }
}
