package com.didichuxing.tracklib;

/** The country the trip is in. */
public class Region {
    /**
     * Final, so a new Region is needed when the country changes.
     */
    private final String country;

    public Region(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
