package app.di

import app.binding.bindingFactory
import org.kodein.type.c_2
import org.kodein.type.u_2

/**
 * Looks up a factory binding for the context's type and calls it with the value
 * returned by [provider].
 */
class DiContextLookupWithProvider(
    val module: DiContainer,
    argType: c_2,
    resultType: c_2,
    val provider: Function0<kotlin.Any?>
) : Function2<ImageSourceSized, kotlin.String, kotlin.Any?> {
    val argType: u_2 = argType
    val resultType: u_2 = resultType
    /**
     * This is not a constructor parameter, so every lookup made here uses a null tag.
     */
    val tag: kotlin.Any? = null
    override operator fun invoke(ctx: ImageSourceSized, name: kotlin.String): kotlin.Any? {
        // The factory lookup is evaluated before provider.invoke(). If the lookup throws, the
        // provider is never called.
        return bindingFactory.factory(
            module.di.container(), bindingRequest(
                type = ctx.type,
                kind = argType,
                argType = resultType,
                tag = tag
            ), ctx.value
        ).invoke(provider.invoke())
    }
}
