/*
 * Supplies a navigation enter transition built from the default slide animation.
 */
package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

/** A screen's enter transition (SwitchLambda case 8): it slides in from the end. [kind] is the merged-lambda index (29). */
class SlideTransitionFactory(kind: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    /**
     * SlideDirection.Start follows layout direction: content moves toward the start edge, entering
     * from the right in left-to-right layouts and from the left in right-to-left ones.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)
}
