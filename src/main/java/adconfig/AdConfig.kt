/*
 * Describes the launcher payload as kotlinx.serialization classes, where LauncherConfig carries
 * optional splash and interstitial sections. Every property has a default, so a key the server
 * leaves out decodes as null, false or 0.
 */
package adconfig

import kotlinx.serialization.Serializable

/** The launcher configuration the server hands out at start-up (GET api/launcher). */
@Serializable
data class LauncherConfig(
    val splash: SplashConfig? = null,
    val interstitial: InterstitialResult? = null,
)

/**
 * Splash slots: CSJ first, then GDT. The three request-info values name the fallback network of a CSJ request
 * (network name, its slot id, app id).
 */
@Serializable
data class SplashConfig(
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val requestInfoId: String? = null,
    val requestInfoToken: String? = null,
    val requestInfoExtra: String? = null,
)

/**
 * Its enabled flag is separate from config.enabled, and each reads false when the key is absent.
 */
@Serializable
data class InterstitialResult(
    val enabled: Boolean = false,
    val config: InterstitialConfig? = null,
)

@Serializable
data class InterstitialConfig(
    val enabled: Boolean = false,
    val preload: Boolean = false,
    val retryDelayMillis: Long = 0,
    val timeoutMillis: Long = 0,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val gdtFullScreen: Boolean = false,
)
