package app.result

/**
 * Failure case of ApiResult, wrapping an ErrorResult with Nothing as its value type.
 */
data class Error(val error: ErrorResult) : ApiResult<Nothing>()
