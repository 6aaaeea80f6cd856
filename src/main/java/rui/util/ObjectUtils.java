package rui.util;

import android.graphics.Color;

import java.util.Arrays;

/**
 * Null-safe equality, casts and small array and colour helpers of the widget kit.
 */
public class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        // Null equals null; a non-null a decides through its own equals.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equals(Object a, Object b) {
        return equal(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return equal(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
    }

    /**
     * Unchecked cast of a prop value; a wrong type shows up as a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(String name, Object value, String type) {
        // The cast is unchecked, so a wrong type fails only where the caller uses the result.
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T checkedCast(String name, Object value, String type) {
        return (T) value;
    }

    public static float[] reverse(float[] values) {
        // Works on a copy and leaves the given array as it is. Example: {1, 2, 3} gives {3, 2, 1}.
        float[] reversed = Arrays.copyOf(values, values.length);
        // Swaps from both ends toward the middle; the middle element of an odd length stays in
        // place.
        for (int i = 0, j = reversed.length - 1; i < j; i++, j--) {
            float tmp = reversed[i];
            reversed[i] = reversed[j];
            reversed[j] = tmp;
        }
        return reversed;
    }

    public static int red(int color) {
        // Colour parts run from 0 to 255 and are taken from an ARGB int.
        return Color.red(color);
    }

    public static int green(int color) {
        return Color.green(color);
    }

    public static int blue(int color) {
        return Color.blue(color);
    }
}
