package com.didi.app.nova.support.view.recyclerview.model;

/**
 * Marks a class as the item of a list row.
 */
public interface ItemModel {
}
