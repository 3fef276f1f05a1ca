/*
 * Immutable set of ten option values whose constructor can swap any argument for a default. Each
 * bit of defaultsMask, from bit 0 upward, stands for one field in declaration order, and a set bit
 * discards the argument passed for that field. The defaults for fallback and next are copied from
 * parent after parent's own default is applied. The constructor takes no argument for expanded,
 * which is true only when bit 9 is clear.
 */
package app.model.types;

public final class ConfigOptions {

    public static final ConfigOptions DEFAULT;

    public final boolean enabled;

    public final boolean visible;

    public final boolean fixed;

    public final boolean hidden;

    public final boolean readOnly;

    public final ConfigOptions parent;

    public final boolean inherited;

    public final ConfigOptions fallback;

    public final ConfigOptions next;

    public final boolean expanded;

    static {
        // Mask 1023 sets all ten bits, so enabled, visible and inherited are true, fixed, hidden,
        // readOnly and expanded are false, and every reference is null.
        ConfigOptions configOptions = new ConfigOptions(false, false, false, false, false, null, false, null, null, 1023);
        // Mask 988 leaves bits 0, 1 and 5 clear, so enabled and visible stay false and parent is
        // the instance built above; bits 7 and 8 then copy that parent into fallback and next, and
        // bit 9 makes expanded false.
        DEFAULT = new ConfigOptions(false, false, false, false, false, configOptions, false, null, null, 988);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ConfigOptions(boolean enabled, boolean visible, boolean fixed, boolean hidden, boolean readOnly, ConfigOptions parent, boolean inherited, ConfigOptions fallback, ConfigOptions next, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            enabled = true;
        }
        if ((defaultsMask & 2) != 0) {
            visible = true;
        }
        if ((defaultsMask & 4) != 0) {
            fixed = false;
        }
        if ((defaultsMask & 8) != 0) {
            hidden = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            readOnly = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            parent = null;
        }
        boolean inheritedValue = (defaultsMask & 0x40) != 0 ? true : inherited;
        // parent has already been replaced by null when bit 0x20 is set, so setting both 0x20 and
        // 0x80 gives a null fallback, not the argument parent.
        ConfigOptions fallbackValue = (defaultsMask & 0x80) != 0 ? parent : fallback;
        ConfigOptions nextValue = (defaultsMask & 0x100) != 0 ? parent : next;
        boolean expandedValue = (defaultsMask & 0x200) == 0;
        this.enabled = enabled;
        this.visible = visible;
        this.fixed = fixed;
        this.hidden = hidden;
        this.readOnly = readOnly;
        this.parent = parent;
        this.inherited = inheritedValue;
        this.fallback = fallbackValue;
        this.next = nextValue;
        this.expanded = expandedValue;
    }
}
