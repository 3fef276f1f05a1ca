package adsource

import adtype.AdPlatform

/** One ad source of the ad view models (primary, secondary, tertiary in AdProviders). */
class AdProvider(val platform: AdPlatform)
