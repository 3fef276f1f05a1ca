/*
 * Builds the application-wide objects of AppSingletonComponent; the component wraps each case in
 * DoubleCheck, so each runs at most once. Case 0 ends the chain: it asks for the AppHeaders (case
 * 1, which itself asks for the PreferenceStorage of case 2) and for the base URL. It then
 * assembles an OkHttp client, a lenient JSON converter and a Retrofit instance to create
 * ApiService, while case 3 is only the fallback base URL.
 */
package app.di2

import api.ApiService
import api.AppHeaders
import di.AppHeadersInterceptor
import preferences.DataStorePreferences
import preferences.PreferenceStorage

import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.Objects
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class SingletonSwitchingProvider(
    @JvmField val singletonComponent: AppSingletonComponent,
    @JvmField val index: Int
) : Provider<Any> {

    /**
     * The index selects what is built: 0 the ApiService, 1 the AppHeaders, 2 the
     * DataStorePreferences, 3 the base URL string. Any other index throws AssertionError.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun get(): Any {
        return when (index) {
            0 -> {
                val appHeaders = singletonComponent.appHeadersProvider.get() as AppHeaders
                // On the first request these two gets build the DataStore, the PreferenceStorage
                // and the headers before any networking object exists.
                val baseUrl = singletonComponent.baseUrlProvider.get() as String
                val builder = OkHttpClient.Builder()
                // Connect, read and write each time out after 15 seconds. Redirects are followed,
                // including those that switch between HTTP and HTTPS.
                builder.retryOnConnectionFailure(true)
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(15L, unit)
                builder.readTimeout(15L, unit)
                builder.writeTimeout(15L, unit)
                builder.followRedirects(true)
                builder.followSslRedirects(true)
                // The interceptor gets the same base URL string that Retrofit is given below and
                // the one cached AppHeaders.
                builder.addInterceptor(AppHeadersInterceptor(baseUrl, appHeaders))
                val retrofitBuilder = Retrofit.Builder()
                // toHttpUrl throws IllegalArgumentException for a string that is not an http or
                // https URL, and Retrofit rejects a base URL whose path does not end in a slash,
                // so a bad stored setting fails here, on the first request for ApiService.
                retrofitBuilder.baseUrl(baseUrl.toHttpUrl())
                val client = builder.build()
                // Fails fast with a clear message rather than passing a null client to the
                // builder.
                Objects.requireNonNull(client, "client == null")
                retrofitBuilder.client(client)
                // Sent as the Content-Type of request bodies the converter writes.
                val contentType = "application/json".toMediaType()

                // Derive the JSON format from the default one, validating the copied settings
                val from = Json.Default
                val configuration = from.configuration
                // Json.Default has array polymorphism off, so the check below never throws for it;
                // it matters only if from is another Json.
                val arrayPolymorphism = configuration.useArrayPolymorphism
                val classDiscriminator = configuration.classDiscriminator
                val discriminatorMode = configuration.classDiscriminatorMode
                // Array polymorphism is accepted only with the discriminator "type" and the
                // POLYMORPHIC mode. Anything else throws IllegalArgumentException when the service
                // is provided, not when a request is made.
                if (arrayPolymorphism) {
                    if (classDiscriminator != "type") {
                        throw IllegalArgumentException(
                            "Class discriminator should not be specified when array polymorphism is specified"
                        )
                    }
                    if (discriminatorMode != ClassDiscriminatorMode.POLYMORPHIC) {
                        throw IllegalArgumentException(
                            "useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state."
                        )
                    }
                }
                // Json.Default has pretty printing off with the four-space indent, so the first
                // branch passes for it.
                val prettyPrint = configuration.prettyPrint
                val indent = configuration.prettyPrintIndent
                // Without pretty printing, the indent must stay the four-space default. With it, a
                // custom indent may hold only spaces, tabs, CR and LF, so "\t" passes and "--"
                // throws.
                if (!prettyPrint) {
                    if (indent != "    ") {
                        throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                    }
                } else if (indent != "    ") {
                    // One disallowed character anywhere rejects the whole indent, and the message
                    // quotes it in full.
                    for (ch in indent) {
                        if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                            throw IllegalArgumentException(
                                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + indent
                            )
                        }
                    }
                }
                // Copies the validated configuration but ignores unknown keys, is lenient and omits
                // explicit nulls.
                val json = Json(from) {
                    // A response carrying fields the model lacks still decodes; the extra keys are
                    // skipped.
                    ignoreUnknownKeys = true
                    // Lenient parsing also accepts unquoted strings and keys in responses.
                    isLenient = true
                    // Null properties are left out of request bodies, and a missing nullable field
                    // decodes as null rather than failing.
                    explicitNulls = false
                }
                val converterFactory = json.asConverterFactory(contentType)
                // The base URL, the client and this converter are all set on the builder before
                // build() creates the ApiService.
                retrofitBuilder.addConverterFactory(converterFactory)
                // DoubleCheck keeps this result, so every caller of apiService() shares one
                // Retrofit proxy and one OkHttp client.
                retrofitBuilder.build().create(ApiService::class.java)
            }

            1 -> {
                val context = singletonComponent.contextModule.applicationContext
                // Throws NullPointerException if the context is null, before AppHeaders is built.
                Preconditions.checkNotNullFromProvides(context)
                // The cached DataStorePreferences, shared with every other user of
                // preferenceStorageProvider.
                val preferenceStorage = singletonComponent.preferenceStorageProvider.get() as PreferenceStorage
                AppHeaders(context, preferenceStorage)
            }

            2 -> {
                val dataStoreModule = singletonComponent.dataStoreModule
                val context = singletonComponent.contextModule.applicationContext
                Preconditions.checkNotNullFromProvides(context)
                // with makes the extension property on Context usable here.
                val dataStore = with(dataStoreModule) { context.dataStore }
                DataStorePreferences(dataStore)
            }

            // Reached only through baseUrlProvider when no setting is stored.
            3 -> "https://rss.example"
            else -> throw AssertionError(index)
        }
    }
}
