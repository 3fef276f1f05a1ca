package com.bradelin.rss

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Draws the activity's window into a Bitmap (needs @GraphicsMode(NATIVE)) and writes target/screenshots/[name]. */
fun saveScreenshot(activity: Activity, name: String): File {
    shadowOf(Looper.getMainLooper()).idle()
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val dir = File(System.getProperty("app.out", "target"), "screenshots").apply { mkdirs() }
    return File(dir, name).also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}
