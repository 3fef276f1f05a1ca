package app.anim;

import app.task.KeyframeTypes;

// Maps property type ordinals to the cases used by PointKeyframeBuilder
public abstract class KeyframeTypeMap {
    /**
     * Entries that are not set stay 0 and match no case in the builder.
     */
    public static final int[] SWITCH_MAP = new int[KeyframeTypes.values(14).length];

    static {
        try {
            // Ordinal 0 maps to case 1 and ordinal 6 maps to case 2.
            SWITCH_MAP[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[6] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
