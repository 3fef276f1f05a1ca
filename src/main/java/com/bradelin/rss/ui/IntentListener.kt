package com.bradelin.rss.ui

import android.content.Intent
import androidx.core.util.Consumer
import androidx.navigation.NavHostController

/** Hands a new intent of MainActivity (onNewIntent) to the navigation, which follows its deep link. */
class IntentListener(private val navController: NavHostController) : Consumer<Intent> {
    override fun accept(value: Intent) {
        navController.handleDeepLink(value)
    }
}
