package com.bradelin.rss

import android.app.Application
import androidx.room.Room
import app.di2.ApplicationModule
import app.feed.ArticleRepository
import app.hilt.component.SingletonComponentManager
import com.bradelin.rss.db.room.AppDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/** The application: a Hilt application whose singleton component SingletonComponentManager builds on first use. */
class FeederApplication : Application(), GeneratedComponentManager<Any> {
    /** The one database of the app, opened on first use and shared by the whole app. */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "rss.db").build()
    }

    /** The app's repository: HTTP client, settings the network reads, feed sync. */
    val repository: ArticleRepository by lazy { ArticleRepository(this) }

    private val componentManager = SingletonComponentManager(ApplicationModule(ApplicationContextModule(this)))

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
