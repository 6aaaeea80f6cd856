/*
 * Model for one price row. It holds an amount formatted by PriceFormatter.formatCents, an optional
 * description, a target handed to the click callback, and a source string that PriceBinder
 * compares with "source_trip_detail" to decide whether the row is tappable. All four values are
 * fixed at construction.
 */
package com.didi.rider.business.triplist.item.price;

public class PriceItem {

    private double amount;
    private String description;
    private String target;
    private String source;

    public PriceItem(double amount, String description, String target, String source) {
        this.amount = amount;
        this.description = description;
        this.target = target;
        this.source = source;
    }

    public static PriceItem create(double amount, String description, String target, String source) {
        return new PriceItem(amount, description, target, source);
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getTarget() {
        return target;
    }

    public String getSource() {
        return source;
    }
}
