/*
 * Feed-ad view model that adds nothing to AdViewModel; it only forwards the application, three ad
 * providers and preference storage.
 */
package com.belvinex.shared.viewmodel

import preferences.PreferenceStorage
import android.app.Application
import adsource.AdProvider

class FeedAdViewModel(
    application: Application,
    primaryAdSource: AdProvider,
    secondaryAdSource: AdProvider,
    thirdAdSource: AdProvider,
    preferenceStorage: PreferenceStorage
) : AdViewModel(application, primaryAdSource, secondaryAdSource, thirdAdSource, preferenceStorage)
