/*
 * Declares an empty model class with no fields or methods.
 */
package com.didi.map.google.model;

public class NavLocationInfo {
}
