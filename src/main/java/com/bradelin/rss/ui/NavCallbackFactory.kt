package com.bradelin.rss.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavBackStackEntry

/**
 * A screen's other transitions (SwitchLambda case 8): 0 exit (slides out to the start), 1 pop enter (slides in
 * from the start), other pop exit (slides out to the end).
 */
class NavCallbackFactory(private val kind: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? = when (kind) {
        0 -> scope.slideOutOfContainer(SlideDirection.Start)
        1 -> scope.slideIntoContainer(SlideDirection.End)
        else -> scope.slideOutOfContainer(SlideDirection.End)
    }
}
