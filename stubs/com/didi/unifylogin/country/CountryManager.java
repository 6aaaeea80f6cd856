// Stand-in for the login SDK (com.didi.unifylogin): the country that the login runs for.
package com.didi.unifylogin.country;

public class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    private final Country current = new Country();

    public static class Country {
        public int country_id;
    }

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public Country getCurrentCountry() {
        return current;
    }

    public void setCurrentCountryId(int countryId) {
        current.country_id = countryId;
    }
}
