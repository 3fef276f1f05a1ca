package app.subscribe.ui

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.bradelin.rss.ui.AppComponentMarker
import com.bradelin.rss.ui.Hilt_MainActivity
import com.bradelin.rss.ui.compose.splash.Hilt_SplashActivity

/**
 * Injects a Hilt activity once its context is available: index 2 Hilt_MainActivity, other indexes
 * Hilt_SplashActivity. The activity component is their injector ([AppComponentMarker]); they have no injected fields.
 */
class OnContextAvailableCallback(private val activity: Any, private val index: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (index) {
            2 -> (activity as Hilt_MainActivity).let {
                if (!it.injected) {
                    it.injected = true
                    it.generatedComponent() as AppComponentMarker
                }
            }
            else -> (activity as Hilt_SplashActivity).let {
                if (!it.injected) {
                    it.injected = true
                    it.generatedComponent() as AppComponentMarker
                }
            }
        }
    }
}
