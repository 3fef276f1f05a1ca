/*
 * Activity-retained component holding the singleton component, a reference to itself and one
 * lazily made retained lifecycle.
 */
package app.di2

import app.hilt.component.ActivityEntryPoint
import app.hilt.component.RetainedEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The activity-retained component (Hilt's ActivityRetainedC): lives in RetainedViewModel across recreation. */
class AppActivityRetainedComponent(@JvmField val singletonComponent: AppSingletonComponent) : GeneratedComponent, ActivityEntryPoint, RetainedEntryPoint {
    @JvmField val retainedComponent: AppActivityRetainedComponent = this

    /**
     * DoubleCheck builds the RetainedLifecycleImpl on the first get and returns that same object
     * after, from any thread.
     */
    @JvmField val lifecycleProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { RetainedLifecycleImpl() })
}
