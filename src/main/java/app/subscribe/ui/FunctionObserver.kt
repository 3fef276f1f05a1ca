/*
 * Adapts a Kotlin function to a LiveData Observer. Every type code forwards the value unchanged,
 * and equals and hashCode depend only on the wrapped function, so two wrappers around one function
 * count as the same observer.
 */
package app.subscribe.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards to a function and compares equal by that function.
class FunctionObserver(private val function: (Any?) -> Unit, private val type: Int) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (type) {
            0, 1 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not only
     * FunctionObserver instances.
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            0, 1 -> other is Observer<*> && other is FunctionAdapter && function.equals(other.getFunctionDelegate())
            else -> other is Observer<*> && other is FunctionAdapter && function.equals(other.getFunctionDelegate())
        }
    }

    override fun hashCode(): Int = when (type) {
        0, 1 -> function.hashCode()
        else -> function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
