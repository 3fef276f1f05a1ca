package app.result

/**
 * Value holder that pairs a numeric error code with a message, compared by value.
 */
data class ErrorResult(
    val code: Int,
    val message: String,
)
