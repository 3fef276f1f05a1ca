/*
 * Returned as the effect's cleanup; disposing does nothing and restores no earlier colour.
 */
package com.bradelin.rss.ui.compose.theme

import androidx.compose.runtime.DisposableEffectResult

/** The status-bar colour effect's end (SwitchLambda case 7): the colour stays as set. */
class StatusBarColorDisposable : DisposableEffectResult {
    override fun dispose() {}
}
