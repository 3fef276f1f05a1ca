/*
 * Listens for the activity's context and does the component step only once per activity instance.
 */
package app.subscribe.ui

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.bradelin.rss.ui.AppComponentMarker
import com.bradelin.rss.ui.Hilt_MainActivity

/**
 * Injects Hilt_MainActivity (index 2) once its context is available. The activity component is its injector
 * ([AppComponentMarker]); it has no injected fields.
 */
class OnContextAvailableCallback(private val activity: Hilt_MainActivity, index: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The injected flag is set before the work, so any later call does nothing.
        if (!activity.injected) {
            activity.injected = true
            activity.generatedComponent() as AppComponentMarker
        }
    }
}
