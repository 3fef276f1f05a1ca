/*
 * Standalone helpers for image loading, which share no state except the per-view object kept in a
 * view tag.
 */
package app.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import java.io.Closeable
import okhttp3.Headers

@JvmField
val DEFAULT_BITMAP_CONFIG: Bitmap.Config =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

@JvmField
val EMPTY_HEADERS: Headers = Headers.Builder().build()

/** Close the stream, ignoring checked exceptions; runtime exceptions are rethrown. */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (_: Exception) {
    }
}

fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url.isNullOrBlank()) return null

    // Strips fragment, query and path in that order: "h/a.b/img.png?x=1#f" becomes "img.png" and
    // then "png"; a name without a dot yields "".
    return url.substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', "")
        .let(::getMimeTypeFromExtension)
}

fun View.getRequestManager(): x.o_2 {
    (getTag(R.id.icon_frame) as? x.o_2)?.let { return it }
    synchronized(this) {
        return (getTag(R.id.icon_frame) as? x.o_2) ?: x.o_2().also {
            addOnAttachStateChangeListener(it)
            setTag(R.id.icon_frame, it)
        }
    }
}

fun Uri.isAssetUri(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
}

fun b1.e.toPixelSize(scale: y.g_2): Int {
    return when (this) {
        is y.a_2 -> e
        else -> when (scale.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
