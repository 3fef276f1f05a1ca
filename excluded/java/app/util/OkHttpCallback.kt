/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine. onResponse and onFailure resume
 * the continuation, and invoking the object as a cancellation handler cancels the call.
 */
package app.util

import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OkHttpCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>
) : Callback, (Throwable?) -> Unit {

    override fun onFailure(call: Call, e: IOException) {
        // Failures of a call that was cancelled, as invoke does, are not passed on.
        if (!call.isCanceled()) continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resumeWith(Result.success(response))
    }

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (_: Throwable) {
        }
    }
}
