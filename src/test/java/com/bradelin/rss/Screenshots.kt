/*
 * Renders an activity's window, together with the windows it opened above it, into one PNG file
 * for tests and the start run.
 */
package com.bradelin.rss

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Draws the activity's window, and the windows it opened above it (dialogs, popups such as a bottom sheet), into a
 * Bitmap (needs @GraphicsMode(NATIVE)) and writes target/screenshots/[name].
 */
fun saveScreenshot(activity: Activity, name: String): File {
    // Runs pending main-looper work first, so layout and drawing are up to date.
    shadowOf(Looper.getMainLooper()).idle()
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val location = IntArray(2)
    // dropWhile skips windows added before this activity's decor view; the token check then keeps
    // only windows that belong to the same activity.
    for (window in WindowManagerGlobal.getInstance().windowViews.dropWhile { it !== view }) {
        if (window.applicationWindowToken !== view.applicationWindowToken) continue
        // Each window is drawn at its screen offset; save and restore keep one window's
        // translation from carrying into the next.
        window.getLocationOnScreen(location)
        canvas.save()
        canvas.translate(location[0].toFloat(), location[1].toFloat())
        window.draw(canvas)
        canvas.restore()
    }
    // The app.out property picks the output root and defaults to target.
    val dir = File(System.getProperty("app.out", "target"), "screenshots").apply { mkdirs() }
    return File(dir, name).also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}
