/*
 * Maps each ad network to its lower-case report name, while the position and status enums carry no
 * data.
 */
package adtype

/** The ad networks, by the name the reports and the ad source order use. */
enum class AdPlatform(val platformName: String) {
    CSJ("csj"),
    GDT("gdt"),
    BAIDU("baidu");

    companion object {
        /**
         * The match is case-sensitive: of("gdt") gives GDT, and a name with no match makes first
         * throw NoSuchElementException.
         */
        fun of(platformName: String): AdPlatform = entries.first { it.platformName == platformName }
    }
}

/** Where an ad shows. */
enum class AdPosition { SPLASH, INTERSTITIAL }

/** What happened to an ad. */
enum class AdStatus { SHOW, SUCCESS, FAIL, CLICK, CLOSE }
