/*
 * Holds the data for one detail row: a title, a signed amount, an enabled flag, a highlighted flag
 * and a list of description lines, all read by DetailBinder. Fields are set only in the
 * constructor and the class has no setters, so an instance's fields do not change after creation.
 * The descriptions list is kept by reference.
 */
package com.didi.rider.business.triplist.item.detail;

import java.util.List;

public class DetailItem {

    private String title;
    private boolean enabled;
    /**
     * May be negative; DetailBinder then prints the minus sign before the currency symbol.
     */
    private double amount;
    private String description;
    private List<String> descriptions;
    private final boolean highlighted;

    public DetailItem(boolean enabled, String title, double amount, String description, List<String> descriptions, boolean highlighted) {
        this.enabled = enabled;
        this.title = title;
        this.amount = amount;
        this.description = description;
        this.descriptions = descriptions;
        this.highlighted = highlighted;
    }

    /**
     * Static factory taking the same arguments, in the same order, as the constructor.
     */
    public static DetailItem create(boolean enabled, String title, double amount, String description, List<String> descriptions, boolean highlighted) {
        return new DetailItem(enabled, title, amount, description, descriptions, highlighted);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }


    public List<String> getDescriptions() {
        return descriptions;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
