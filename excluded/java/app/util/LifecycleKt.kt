package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wait for [Lifecycle] to reach at least [Lifecycle.State.STARTED].
 * The coroutine will suspend until the lifecycle enters at least [Lifecycle.State.STARTED].
 * If the lifecycle never reaches at least [Lifecycle.State.STARTED], then the coroutine will
 * suspend until it is cancelled.
 */
public suspend fun Lifecycle.awaitStarted() {
    // Already started: return at once without registering an observer, so there is nothing to
    // remove.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            // The observer is assigned before it is added, so the finally block can always remove
            // it.
            addObserver(observer!!)
        }
    } finally {
        // Runs on resume and on cancellation alike, so the observer never outlives the wait.
        observer?.let { removeObserver(it) }
    }
}
