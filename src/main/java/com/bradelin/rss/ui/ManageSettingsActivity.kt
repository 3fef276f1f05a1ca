package com.bradelin.rss.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bradelin.rss.ui.compose.settings.SettingsScreen
import com.bradelin.rss.ui.compose.settings.SettingsViewModel
import theme.AppTheme

/** The app's settings (APPLICATION_PREFERENCES); up and the About hand-off are ManageSettingsAction's 0 and 1. */
class ManageSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel = viewModel { SettingsViewModel(application) }
            // AppTheme reads the theme settings when it composes: a changed one composes it again.
            key(viewModel.themeMode.collectAsState().value, viewModel.blackOption.collectAsState().value) {
                AppTheme(this) {
                    SettingsScreen(viewModel, { ManageSettingsAction(this, 0).invoke() }, { ManageSettingsAction(this, 1).invoke() })
                }
            }
        }
    }
}
