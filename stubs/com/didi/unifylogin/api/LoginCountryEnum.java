// Stand-in for the login SDK (com.didi.unifylogin): the countries that the login knows (name kept as called).
package com.didi.unifylogin.api;

public enum LoginCountryEnum {
    CHAIN(156);

    private final int countryId;

    LoginCountryEnum(int countryId) {
        this.countryId = countryId;
    }

    /** The country's id. */
    public int a() {
        return countryId;
    }
}
