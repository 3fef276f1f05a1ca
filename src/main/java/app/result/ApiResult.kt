/*
 * Wraps server calls so that callers get a Success or Error value instead of an exception.
 */
package app.result

import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/** The outcome of a call to the app's server: [Success] with its answer, or [Error]. */
sealed class ApiResult<out T>

data class Success<out T>(val data: T) : ApiResult<T>()

/**
 * Runs one ApiService call. An HTTP error answer becomes Error(status, message); a failed connection, or an
 * answer that is not what the call expects, becomes Error(-1, message).
 */
suspend fun <T> apiCall(call: suspend () -> T): ApiResult<T> =
    try {
        Success(call())
    } catch (e: CancellationException) {
        // This catch comes first because CancellationException is also an Exception; it keeps a
        // cancelled coroutine cancelled rather than turning it into Error(-1).
        throw e
    } catch (e: HttpException) {
        // An empty or missing error body falls back to the exception's message().
        Error(ErrorResult(e.code(), e.response()?.errorBody()?.string().orEmpty().ifEmpty { e.message() }))
    } catch (e: Exception) {
        Error(ErrorResult(-1, e.toString()))
    }
