/*
 * Lookup table indexed by the ordinal from KeyframeTypes.ordinal. It gives the case number that
 * picks which target value seeds SimpleKeyframeBuilder's float start keyframe; unlisted ordinals
 * stay 0 and match no case.
 */
package app.anim;

import app.task.KeyframeTypes;

// Maps property type ordinals to the cases used by SimpleKeyframeBuilder
public abstract class PropertyTypeMap {
    /**
     * Sized from KeyframeTypes.values(14); an ordinal at or beyond that length throws when
     * indexed.
     */
    public static final int[] SWITCH_MAP = new int[KeyframeTypes.values(14).length];

    static {
        // Ordinals 1, 2, 7, 8, 3, 4, 5, 9 and 11 map to cases 1 to 9 in that order.
        try {
            SWITCH_MAP[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[8] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[9] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[11] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
