/*
 * Maps the navigation engine's intersection-type integers to named Java constants and back, in the
 * SWIG type-safe enum style. The constants are built in declaration order during class
 * initialization. Most take their integer from a swig_hawiinav_didiJNI getter, while those built
 * with only a name take the next number after the constant before them, through the shared static
 * counter swigNext. swigValues lists the constants in the same order so that swigToEnum can turn
 * an integer back into its constant, and swigValue and toString expose each constant's integer and
 * name.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class IntersectionTypeEnum {
    /**
     * A constant given a value by a JNI getter keeps exactly that value and sets swigNext to that
     * value plus one. The order of these declarations therefore decides what any following
     * name-only constant receives.
     */
    public static final IntersectionTypeEnum INTERSECTION_NONE = new IntersectionTypeEnum("INTERSECTION_NONE", swig_hawiinav_didiJNI.INTERSECTION_NONE_get());
    public static final IntersectionTypeEnum INTERSECTION_STRAIGHT = new IntersectionTypeEnum("INTERSECTION_STRAIGHT", swig_hawiinav_didiJNI.INTERSECTION_STRAIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_TURN_LEFT = new IntersectionTypeEnum("INTERSECTION_TURN_LEFT", swig_hawiinav_didiJNI.INTERSECTION_TURN_LEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_TURN_RIGHT = new IntersectionTypeEnum("INTERSECTION_TURN_RIGHT", swig_hawiinav_didiJNI.INTERSECTION_TURN_RIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_TURN_AROUND = new IntersectionTypeEnum("INTERSECTION_TURN_AROUND", swig_hawiinav_didiJNI.INTERSECTION_TURN_AROUND_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_THE_ROUNDABOUT = new IntersectionTypeEnum("INTERSECTION_ENTER_THE_ROUNDABOUT", swig_hawiinav_didiJNI.INTERSECTION_ENTER_THE_ROUNDABOUT_get());
    public static final IntersectionTypeEnum INTERSECTION_DRIVE_IN_LEFT_SIDE = new IntersectionTypeEnum("INTERSECTION_DRIVE_IN_LEFT_SIDE", swig_hawiinav_didiJNI.INTERSECTION_DRIVE_IN_LEFT_SIDE_get());
    public static final IntersectionTypeEnum INTERSECTION_DRIVE_IN_RIGHT_SIDE = new IntersectionTypeEnum("INTERSECTION_DRIVE_IN_RIGHT_SIDE", swig_hawiinav_didiJNI.INTERSECTION_DRIVE_IN_RIGHT_SIDE_get());
    public static final IntersectionTypeEnum INTERSECTION_STRAIGHT_IN_MIDDLE = new IntersectionTypeEnum("INTERSECTION_STRAIGHT_IN_MIDDLE", swig_hawiinav_didiJNI.INTERSECTION_STRAIGHT_IN_MIDDLE_get());
    public static final IntersectionTypeEnum INTERSECTION_BEND_LEFT = new IntersectionTypeEnum("INTERSECTION_BEND_LEFT", swig_hawiinav_didiJNI.INTERSECTION_BEND_LEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_MAIN_ROAD = new IntersectionTypeEnum("INTERSECTION_ENTER_MAIN_ROAD", swig_hawiinav_didiJNI.INTERSECTION_ENTER_MAIN_ROAD_get());
    public static final IntersectionTypeEnum INTERSECTION_KEEP_LEFT = new IntersectionTypeEnum("INTERSECTION_KEEP_LEFT", swig_hawiinav_didiJNI.INTERSECTION_KEEP_LEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_KEEP_LEFT2 = new IntersectionTypeEnum("INTERSECTION_KEEP_LEFT2", swig_hawiinav_didiJNI.INTERSECTION_KEEP_LEFT2_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_LEFT_FORK = new IntersectionTypeEnum("INTERSECTION_ENTER_LEFT_FORK", swig_hawiinav_didiJNI.INTERSECTION_ENTER_LEFT_FORK_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_MIDDLE_FORK = new IntersectionTypeEnum("INTERSECTION_ENTER_MIDDLE_FORK", swig_hawiinav_didiJNI.INTERSECTION_ENTER_MIDDLE_FORK_get());
    public static final IntersectionTypeEnum INTERSECTION_BEND_RIGHT = new IntersectionTypeEnum("INTERSECTION_BEND_RIGHT", swig_hawiinav_didiJNI.INTERSECTION_BEND_RIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_SIDE_ROAD = new IntersectionTypeEnum("INTERSECTION_ENTER_SIDE_ROAD", swig_hawiinav_didiJNI.INTERSECTION_ENTER_SIDE_ROAD_get());
    public static final IntersectionTypeEnum INTERSECTION_KEEP_RIGHT = new IntersectionTypeEnum("INTERSECTION_KEEP_RIGHT", swig_hawiinav_didiJNI.INTERSECTION_KEEP_RIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_KEEP_RIGHT2 = new IntersectionTypeEnum("INTERSECTION_KEEP_RIGHT2", swig_hawiinav_didiJNI.INTERSECTION_KEEP_RIGHT2_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_RIGHT_FORK = new IntersectionTypeEnum("INTERSECTION_ENTER_RIGHT_FORK", swig_hawiinav_didiJNI.INTERSECTION_ENTER_RIGHT_FORK_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_MIDDLE_FORK2 = new IntersectionTypeEnum("INTERSECTION_ENTER_MIDDLE_FORK2", swig_hawiinav_didiJNI.INTERSECTION_ENTER_MIDDLE_FORK2_get());
    public static final IntersectionTypeEnum INTERSECTION_SHARP_LEFT = new IntersectionTypeEnum("INTERSECTION_SHARP_LEFT", swig_hawiinav_didiJNI.INTERSECTION_SHARP_LEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_SHARP_LEFT2 = new IntersectionTypeEnum("INTERSECTION_SHARP_LEFT2", swig_hawiinav_didiJNI.INTERSECTION_SHARP_LEFT2_get());
    public static final IntersectionTypeEnum INTERSECTION_TURN_LEFTLEFT = new IntersectionTypeEnum("INTERSECTION_TURN_LEFTLEFT", swig_hawiinav_didiJNI.INTERSECTION_TURN_LEFTLEFT_get());
    /**
     * Name-only constants are numbered from swigNext. If INTERSECTION_TURN_LEFTLEFT got v from its
     * getter, this constant gets v + 1 and the next three get v + 2, v + 3 and v + 4. Moving a
     * declaration, or inserting one into this run, changes those numbers.
     */
    public static final IntersectionTypeEnum INTERSECTION_TURN_LEFTRIGHT = new IntersectionTypeEnum("INTERSECTION_TURN_LEFTRIGHT");
    public static final IntersectionTypeEnum INTERSECTION_TURN_LEFTPSILEFT = new IntersectionTypeEnum("INTERSECTION_TURN_LEFTPSILEFT");
    public static final IntersectionTypeEnum INTERSECTION_TURN_LEFTPSICENTER = new IntersectionTypeEnum("INTERSECTION_TURN_LEFTPSICENTER");
    public static final IntersectionTypeEnum INTERSECTION_TURN_LEFTPSIRIGHT = new IntersectionTypeEnum("INTERSECTION_TURN_LEFTPSIRIGHT");
    public static final IntersectionTypeEnum INTERSECTION_STRAIGHT_BEARLEFT = new IntersectionTypeEnum("INTERSECTION_STRAIGHT_BEARLEFT", swig_hawiinav_didiJNI.INTERSECTION_STRAIGHT_BEARLEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_LEFTWITHLEFTBACK = new IntersectionTypeEnum("INTERSECTION_ENTER_LEFTWITHLEFTBACK", swig_hawiinav_didiJNI.INTERSECTION_ENTER_LEFTWITHLEFTBACK_get());
    public static final IntersectionTypeEnum INTERSECTION_SHARP_RIGHT = new IntersectionTypeEnum("INTERSECTION_SHARP_RIGHT", swig_hawiinav_didiJNI.INTERSECTION_SHARP_RIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_SHARP_RIGHT2 = new IntersectionTypeEnum("INTERSECTION_SHARP_RIGHT2", swig_hawiinav_didiJNI.INTERSECTION_SHARP_RIGHT2_get());
    public static final IntersectionTypeEnum INTERSECTION_TURN_RIGHTLEFT = new IntersectionTypeEnum("INTERSECTION_TURN_RIGHTLEFT", swig_hawiinav_didiJNI.INTERSECTION_TURN_RIGHTLEFT_get());
    /**
     * These four are numbered like the left-hand run. If INTERSECTION_TURN_RIGHTLEFT got w from
     * its getter, they take w + 1 through w + 4 in declaration order.
     */
    public static final IntersectionTypeEnum INTERSECTION_TURN_RIGHTRIGHT = new IntersectionTypeEnum("INTERSECTION_TURN_RIGHTRIGHT");
    public static final IntersectionTypeEnum INTERSECTION_TURN_RIGHTPSILEFT = new IntersectionTypeEnum("INTERSECTION_TURN_RIGHTPSILEFT");
    public static final IntersectionTypeEnum INTERSECTION_TURN_RIGHTPSICENTER = new IntersectionTypeEnum("INTERSECTION_TURN_RIGHTPSICENTER");
    public static final IntersectionTypeEnum INTERSECTION_TURN_RIGHTPSIRIGHT = new IntersectionTypeEnum("INTERSECTION_TURN_RIGHTPSIRIGHT");
    public static final IntersectionTypeEnum INTERSECTION_STRAIGHT_BEARRIGHT = new IntersectionTypeEnum("INTERSECTION_STRAIGHT_BEARRIGHT", swig_hawiinav_didiJNI.INTERSECTION_STRAIGHT_BEARRIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_ENTER_RIGHTWITHRIGHTBACK = new IntersectionTypeEnum("INTERSECTION_ENTER_RIGHTWITHRIGHTBACK", swig_hawiinav_didiJNI.INTERSECTION_ENTER_RIGHTWITHRIGHTBACK_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_FIRST_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_FIRST_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_FIRST_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_SECOND_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_SECOND_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_SECOND_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_THIRD_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_THIRD_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_THIRD_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_FOURTH_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_FOURTH_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_FOURTH_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_FIFTH_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_FIFTH_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_FIFTH_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_SIXTH_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_SIXTH_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_SIXTH_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_SEVENTH_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_SEVENTH_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_SEVENTH_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_EIGHTH_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_EIGHTH_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_EIGHTH_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_TAKE_THE_NINTH_EXIT = new IntersectionTypeEnum("INTERSECTION_TAKE_THE_NINTH_EXIT", swig_hawiinav_didiJNI.INTERSECTION_TAKE_THE_NINTH_EXIT_get());
    public static final IntersectionTypeEnum INTERSECTION_YOU_HAVE_REACHED_DESTINATION = new IntersectionTypeEnum("INTERSECTION_YOU_HAVE_REACHED_DESTINATION", swig_hawiinav_didiJNI.INTERSECTION_YOU_HAVE_REACHED_DESTINATION_get());
    public static final IntersectionTypeEnum INTERSECTION_YOU_HAVE_REACHED_DESTINATION_LEFT = new IntersectionTypeEnum("INTERSECTION_YOU_HAVE_REACHED_DESTINATION_LEFT", swig_hawiinav_didiJNI.INTERSECTION_YOU_HAVE_REACHED_DESTINATION_LEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_YOU_HAVE_REACHED_DESTINATION_RIGHT = new IntersectionTypeEnum("INTERSECTION_YOU_HAVE_REACHED_DESTINATION_RIGHT", swig_hawiinav_didiJNI.INTERSECTION_YOU_HAVE_REACHED_DESTINATION_RIGHT_get());
    public static final IntersectionTypeEnum INTERSECTION_VIA_POINT = new IntersectionTypeEnum("INTERSECTION_VIA_POINT", swig_hawiinav_didiJNI.INTERSECTION_VIA_POINT_get());
    public static final IntersectionTypeEnum INTERSECTION_KEEP_STRAIGHT_ON_LEFT = new IntersectionTypeEnum("INTERSECTION_KEEP_STRAIGHT_ON_LEFT", swig_hawiinav_didiJNI.INTERSECTION_KEEP_STRAIGHT_ON_LEFT_get());
    public static final IntersectionTypeEnum INTERSECTION_KEEP_STRAIGHT_ON_RIGHT = new IntersectionTypeEnum("INTERSECTION_KEEP_STRAIGHT_ON_RIGHT", swig_hawiinav_didiJNI.INTERSECTION_KEEP_STRAIGHT_ON_RIGHT_get());
    /**
     * The constants must appear here in the same order as they are declared. The array must also
     * stay below them, because static initializers run top to bottom and any constant declared
     * after this line would still be null here. swigToEnum's fast path relies on the entry at
     * index i holding value i.
     */
    private static IntersectionTypeEnum[] swigValues = {INTERSECTION_NONE, INTERSECTION_STRAIGHT, INTERSECTION_TURN_LEFT, INTERSECTION_TURN_RIGHT, INTERSECTION_TURN_AROUND, INTERSECTION_ENTER_THE_ROUNDABOUT, INTERSECTION_DRIVE_IN_LEFT_SIDE, INTERSECTION_DRIVE_IN_RIGHT_SIDE, INTERSECTION_STRAIGHT_IN_MIDDLE, INTERSECTION_BEND_LEFT, INTERSECTION_ENTER_MAIN_ROAD, INTERSECTION_KEEP_LEFT, INTERSECTION_KEEP_LEFT2, INTERSECTION_ENTER_LEFT_FORK, INTERSECTION_ENTER_MIDDLE_FORK, INTERSECTION_BEND_RIGHT, INTERSECTION_ENTER_SIDE_ROAD, INTERSECTION_KEEP_RIGHT, INTERSECTION_KEEP_RIGHT2, INTERSECTION_ENTER_RIGHT_FORK, INTERSECTION_ENTER_MIDDLE_FORK2, INTERSECTION_SHARP_LEFT, INTERSECTION_SHARP_LEFT2, INTERSECTION_TURN_LEFTLEFT, INTERSECTION_TURN_LEFTRIGHT, INTERSECTION_TURN_LEFTPSILEFT, INTERSECTION_TURN_LEFTPSICENTER, INTERSECTION_TURN_LEFTPSIRIGHT, INTERSECTION_STRAIGHT_BEARLEFT, INTERSECTION_ENTER_LEFTWITHLEFTBACK, INTERSECTION_SHARP_RIGHT, INTERSECTION_SHARP_RIGHT2, INTERSECTION_TURN_RIGHTLEFT, INTERSECTION_TURN_RIGHTRIGHT, INTERSECTION_TURN_RIGHTPSILEFT, INTERSECTION_TURN_RIGHTPSICENTER, INTERSECTION_TURN_RIGHTPSIRIGHT, INTERSECTION_STRAIGHT_BEARRIGHT, INTERSECTION_ENTER_RIGHTWITHRIGHTBACK, INTERSECTION_TAKE_THE_FIRST_EXIT, INTERSECTION_TAKE_THE_SECOND_EXIT, INTERSECTION_TAKE_THE_THIRD_EXIT, INTERSECTION_TAKE_THE_FOURTH_EXIT, INTERSECTION_TAKE_THE_FIFTH_EXIT, INTERSECTION_TAKE_THE_SIXTH_EXIT, INTERSECTION_TAKE_THE_SEVENTH_EXIT, INTERSECTION_TAKE_THE_EIGHTH_EXIT, INTERSECTION_TAKE_THE_NINTH_EXIT, INTERSECTION_YOU_HAVE_REACHED_DESTINATION, INTERSECTION_YOU_HAVE_REACHED_DESTINATION_LEFT, INTERSECTION_YOU_HAVE_REACHED_DESTINATION_RIGHT, INTERSECTION_VIA_POINT, INTERSECTION_KEEP_STRAIGHT_ON_LEFT, INTERSECTION_KEEP_STRAIGHT_ON_RIGHT};
    /**
     * Shared counter that the constructors read and advance while the constants above are built.
     * With no initializer it starts at 0, so a name-only constant declared first would get 0.
     */
    private static int swigNext;
    /**
     * Name returned by toString; it is spelled the same as the constant's field name.
     */
    private final String swigName;
    /**
     * Integer shared with native code. It is fixed when the constant is built, either taken from a
     * getter or drawn from swigNext.
     */
    private final int swigValue;

    /**
     * Returns the integer used on the native side for this constant; swigToEnum maps it back.
     */
    public final int swigValue() {
        return this.swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * Returns the constant whose value equals swigValue. It tries a direct array index first and
     * falls back to a linear scan.
     */
    public static IntersectionTypeEnum swigToEnum(int swigValue) {
        // Fast path for values laid out as 0..n-1 in array order. For example, if
        // INTERSECTION_NONE is 0 and sits at index 0, a lookup of 0 returns it at once. The bounds
        // checks run before the array access, so a negative or too-large value never indexes the
        // array. If the entry's value differs, execution falls through to the scan.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        // Handles value sets that do not match their array positions. For example, if index 3 held
        // value 10, a lookup of 10 would miss the fast path and be found here. If two constants
        // share a value, the one listed earlier in swigValues is returned.
        for (int i = 0; i < swigValues.length; i++) {
            if (swigValues[i].swigValue == swigValue) {
                return swigValues[i];
            }
        }
        // Any value that no constant holds ends here with an exception rather than a null result.
        // For example, -1 reaches this line if no constant is negative.
        throw new IllegalArgumentException("No enum " + IntersectionTypeEnum.class + " with value " + swigValue);
    }

    /**
     * Builds a constant that has no getter: its value is the current swigNext, and the counter
     * then moves on by one.
     */
    private IntersectionTypeEnum(String swigName) {
        this.swigName = swigName;
        // The value is read from the counter before the counter is advanced, so a counter at 7
        // gives this constant 7 and leaves 8 for the next one.
        int i = swigNext;
        swigNext = i + 1;
        this.swigValue = i;
        // Never runs; keeps a reference to the hot-patch Hack class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Builds a constant whose value comes from native code. The value is stored as given, with no
     * range or duplicate check.
     */
    private IntersectionTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        // The counter is reset from this value rather than incremented. Numbering after an
        // explicit value therefore restarts at that value plus one, even if the value jumps
        // backward.
        swigNext = swigValue + 1;
    }

    /**
     * Gives a new name to an existing constant's value. swigEnum must be non-null and already
     * built, since its value field is read here.
     */
    private IntersectionTypeEnum(String swigName, IntersectionTypeEnum swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        // Numbering after the alias continues from the aliased value plus one, exactly as after an
        // explicit value.
        swigNext = this.swigValue + 1;
    }
}
