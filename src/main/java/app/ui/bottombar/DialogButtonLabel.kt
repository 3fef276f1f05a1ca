/*
 * Provides two RowScope label lambdas for dialog buttons, showing the platform's localized cancel
 * and OK strings.
 */
package app.ui.bottombar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object DialogButtonLabel {
    val CancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = android.R.string.cancel))
    }
    val ConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = android.R.string.ok))
    }
}
