package app.util

/**
 * The left value of an [Either].
 *
 * @param value the wrapped value.
 */
class EitherLeft(val value: Any?) : Either() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A Left never equals a Right, even when both wrap the same value.
        if (other !is EitherLeft) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, which matches equals treating two null values as equal.
        return value?.hashCode() ?: 0
    }

    override fun toString(): kotlin.String {
        return "Either.Left($value)"
    }
}
