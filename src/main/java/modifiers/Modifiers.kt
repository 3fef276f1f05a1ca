package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/** Modifier.semantics under the name LazyItemsContent uses. */
fun Modifier.withSemantics(mergeDescendants: Boolean, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    semantics(mergeDescendants, properties)
