package adtype

/**
 * The ad networks, by the name the reports and the ad source order use. AdEventAdapter names this type
 * `ads.AdPlatform`; it is this one.
 */
enum class AdPlatform(val platformName: String) {
    CSJ("csj"),
    GDT("gdt"),
    BAIDU("baidu");

    companion object {
        fun of(platformName: String): AdPlatform = entries.first { it.platformName == platformName }
    }
}

/** Where an ad shows. AdEventAdapter names this type `ads.AdType`. */
enum class AdPosition { SPLASH, INTERSTITIAL }

/** What happened to an ad. AdEventAdapter and MainActivityAction name this type `events.AdEvent` / `event.AdEvent`. */
enum class AdStatus { SHOW, SUCCESS, FAIL, CLICK, CLOSE }
