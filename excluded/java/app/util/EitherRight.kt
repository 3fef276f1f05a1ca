package app.util

/**
 * The right value of an [Either].
 *
 * @param value the wrapped value.
 */
class EitherRight(val value: Any?) : Either() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A Right never equals a Left, even when both wrap the same value.
        if (other !is EitherRight) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, which matches equals treating two null values as equal.
        return value?.hashCode() ?: 0
    }

    override fun toString(): kotlin.String {
        return "Either.Right($value)"
    }
}
