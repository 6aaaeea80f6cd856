package rui.util;

/**
 * Frame-by-frame scale values for the kit's growth animations.
 */
public class ScaleCurves {

    /**
     * count values rising from base to base + range, easing in and out.
     */
    public static float[] create(int count, float base, float range) {
        float[] scales = new float[count];
        for (int i = 0; i < count; i++) {
            // A count of 1 gives the end value base + range; a count of 0 gives an empty array.
            float t = count > 1 ? (float) i / (count - 1) : 1f;
            // Example: with count 3, t is 0, 0.5 and 1, and eased is 0, 0.5 and 1.
            float eased = (float) (0.5 - 0.5 * Math.cos(Math.PI * t));
            scales[i] = base + range * eased;
        }
        return scales;
    }
}
