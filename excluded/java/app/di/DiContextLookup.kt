/*
 * Resolves a value on each call: it builds a binding request from the context's type, the stored
 * argType and a null tag, gets a provider from bindingFactory over the module's container, and
 * returns that provider's result.
 */
package app.di

import app.binding.bindingFactory
import org.kodein.type.c_2
import org.kodein.type.t_2
import org.kodein.type.u_2

/**
 * Looks up a provider binding for the context's type and returns the provided instance.
 */
class DiContextLookup(val module: DiContainer, argType: c_2) : Function2<ImageSourceSized, kotlin.String, kotlin.Any?> {
    val argType: u_2 = argType
    val tag: kotlin.Any? = null

    override operator fun invoke(ctx: ImageSourceSized, name: kotlin.String): kotlin.Any? {
        // The container is read from module on every call rather than captured at construction.
        val di = module.di
        val factory = bindingFactory.provider(
            di.container(),
            bindingRequest(
                type = ctx.type,
                kind = t_2.b,
                argType = argType,
                tag = tag,
            ),
            ctx.value,
        )
        return factory.invoke()
    }
}
