/*
 * Value-compared record of a name, override flag, prefix and builder block; the public constructor
 * sets override off and prefix empty.
 */
package app.di

data class Module private constructor(
    val name: kotlin.String,
    val allowSilentOverride: kotlin.Boolean,
    val prefix: kotlin.String,
    val init: Containers.Builder.() -> kotlin.Unit,
) {
    constructor(name: kotlin.String, init: Containers.Builder.() -> kotlin.Unit) : this(name, false, "", init)
}
