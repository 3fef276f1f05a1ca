package app.actions

/**
 * [this] as the composable function type [T], unchecked: a ComposableLambda implements FunctionN of every arity, and
 * Kotlin's checked cast to a function type takes the first it implements (Function2) as its arity.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.asComposable(): T = this as T
