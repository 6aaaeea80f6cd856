/*
 * Declares an empty public class with no members or behavior.
 */
package com.didi.nova.assembly.popup.widget;

public class ConfirmButtonThemes {
}
