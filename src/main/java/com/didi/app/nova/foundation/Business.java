/*
 * Holds one mutable business record: a label, level, index, tags, a user and address fields such
 * as street, district, city, state, region, postal code and country, each read or written through
 * plain accessors. Public static strings name the sign-in and sign-out intent actions, the user
 * id, token and phone keys, and a permission. They are not final, so any caller can reassign them.
 * The nested abstract User class is where a caller supplies the authentication state tied to the
 * record.
 */
package com.didi.app.nova.foundation;

import com.didi.hotpatch.Hack;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import java.util.List;

public class Business {
    public static String signInAction = "com.didichuxing.provider.intent.ACTION_SIGN_IN";
    public static String signOutAction = "com.didichuxing.provider.ACTION_SIGN_OUT";
    public static String userIdKey = "user_id";
    public static String tokenKey = "token";
    public static String phoneKey = "phone";
    public static String authPermission = "com.didichuxing.provider.permission.AUTHENTICATION";

    /**
     * The level field starts at 0, not at this value, because nothing shown here assigns
     * defaultLevel to it.
     */
    public static int defaultLevel = 1;

    public Business() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only makes the class refer
        // to Hack, and the same guard recurs in the constructors below.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * No setter is shown for this field, so it reads as null unless other code in the class
     * assigns it; region is in the same position.
     */
    private DIDILocationUpdateOption.IntervalMode intervalMode;
    public DIDILocationUpdateOption.IntervalMode getIntervalMode(){
        return intervalMode;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private int level;

    private String address;

    private User user;

    /**
     * Tags and index can be written but not read through the methods shown here.
     */
    private List<String> tags;

    private int index;

    private String state;

    private String region;

    private String city;

    private String street;
    private String district;
    private String postalCode;
    private String country;
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Subclasses report whether the user is signed in and give the token, uid and phone, matching
     * the token, user_id and phone key names above.
     */
    public static abstract class User {
        public User() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public abstract boolean isAuthenticated();
        public abstract String getToken();
        public abstract String getUid();
        public abstract String getPhone();
    }
}
