/*
 * Makes a LiveData value a one-time event. setValue raises pending before dispatch, and observe
 * registers every observer through a wrapper built with this instance, so each delivery can
 * consult pending.
 */
package com.belvinex.shared.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.actions.ObserverAdapter
import app.actions.SwitchLambda
import java.util.concurrent.atomic.AtomicBoolean

/** LiveData whose value each set delivers once, to the first observer that sees it (SwitchLambda case 0). */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /** True from a set until the value was delivered. */
    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // LiveData holds the wrapper, not observer, with the same owner and lifecycle.
        super.observe(owner, ObserverAdapter(SwitchLambda(0, this, observer), 0))
    }

    override fun setValue(value: T) {
        // Raised before super.setValue so that the observers it calls already see the flag.
        pending.set(true)
        super.setValue(value)
    }
}
