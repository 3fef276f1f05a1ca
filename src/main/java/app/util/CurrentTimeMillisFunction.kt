package app.util

/**
 * Singleton clock returning epoch milliseconds, usable wherever a () -> Long function is expected.
 */
object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
