package app.state;

/**
 * Immutable holder for one long value, usable where an object reference is needed.
 */
public final class LongValue {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
