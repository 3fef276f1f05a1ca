package com.bradelin.rss.ui

import androidx.compose.runtime.DisposableEffectResult

/** Removes the new-intent listener of MainContent when it leaves the composition (SwitchLambda else-branch). */
class MainActivityDisposable(private val activity: MainActivity, private val listener: IntentListener) : DisposableEffectResult {
    override fun dispose() {
        activity.removeOnNewIntentListener(listener)
    }
}
