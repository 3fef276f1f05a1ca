package com.bradelin.rss

import android.app.Application
import androidx.room.Room
import app.feed.ArticleRepository
import com.bradelin.rss.db.room.AppDatabase

class FeederApplication : Application() {
    /** The one database of the app, opened on first use and shared by all jobs. */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "rss.db").build()
    }

    /** The app's repository: HTTP client, settings the network reads, feed sync. */
    val repository: ArticleRepository by lazy { ArticleRepository(this) }
}
