package app.util

import android.content.ContentValues
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import kotlin.math.abs

/**
 * Every entry has an ff alpha byte. That puts the literals beyond Int range, so they are Longs,
 * and toInt() turns them back into ARGB color ints.
 */
val AVATAR_COLORS = arrayOf<Long>(
    0xffe57373,
    0xfff06292,
    0xffba68c8,
    0xff9575cd,
    0xff7986cb,
    0xff64b5f6,
    0xff4fc3f7,
    0xff4dd0e1,
    0xff4db6ac,
    0xff81c784,
    0xffaed581,
    0xffff8a65,
    0xffd4e157,
    0xffffd54f,
    0xffffb74d,
    0xffa1887f,
    0xff90a4ae,
)

/**
 * Create a letter avatar
 *
 * @param name the string to use for the avatar letter
 * @param colorKey a key to determine the base color. Will be matched against the first eight builtin colors.
 * @param size size of the canvas in pixels
 * @return [Bitmap] of the created avatar
 */
fun createLetterAvatar(name: String, colorKey: Long, size: Int): Bitmap {
    val textPaint = TextPaint()
    val tmpRect = Rect()
    val canvas = Canvas()
    // Bitmap.createBitmap throws for a size of zero or less, so size must be positive.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

    // Draw circle with a background color chosen by colorKey
    textPaint.isAntiAlias = true
    // Only the first eight colors can be picked. Example: colorKey 10 hashes to 10, and 10 % 8 = 2
    // selects 0xffba68c8.
    textPaint.color = AVATAR_COLORS[abs(colorKey.hashCode()) % 8].toInt()
    canvas.setBitmap(bitmap)
    // A radius of half the size makes the circle touch all four edges of the square bitmap.
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, textPaint)

    // Draw the letter in the center
    textPaint.typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
    textPaint.color = Color.WHITE
    textPaint.textAlign = Paint.Align.CENTER
    // A blank name, including an empty one, falls back to the letter 'F'.
    val firstLetter = if (name.isBlank())
        'F'
    else
        name[0].uppercaseChar()
    val str = charArrayOf(firstLetter)
    // The glyph is sized relative to the bitmap. Example: a size of 100 gives a text size of 80.
    textPaint.textSize = size * 0.8f
    textPaint.getTextBounds(str, 0, 1, tmpRect)
    // With centered alignment, x is the glyph's middle. The baseline drops by half the glyph
    // bounds height, so a bounds height of 60 on a size of 100 puts the baseline at 80.
    canvas.drawText(str, 0, 1, size / 2f, size / 2f + (tmpRect.bottom - tmpRect.top) / 2f, textPaint)

    return bitmap
}

/**
 * The elvis operator also covers getString returning null, so callers always get a non-null
 * String.
 */
fun SharedPreferences.getStringPreference(key: String, default: String): String = getString(key, default) ?: default

/**
 * Messages are discarded, but callers still pay for building the message string.
 */
fun logVerbose(tag: String, msg: String) {
    // No-op.
}

/**
 * Messages are discarded, but callers still pay for building the message string.
 */
fun logDebug(tag: String, msg: String) {
    // No-op.
}

/**
 * Any MalformedURLException from resolution makes this return link unchanged.
 */
fun resolveUrlToString(base: URL, link: String): String = try {
    resolveUrl(base, link).toString()
} catch(ex: MalformedURLException){ link }

/**
 * An absolute link is used as is. Otherwise it is resolved against base, and a failure there
 * propagates to the caller.
 */
fun resolveUrl(base: URL, link: String): URL = try {
    URL(link)
} catch(ex: MalformedURLException){ URL(base, link) }

fun ContentValues.putIntegerValue(valuePair: Pair<String, Int?>) {
    // A null Int is stored as a null entry under the key.
    put(valuePair.first, valuePair.second)
}

fun ContentValues.putStringValue(valuePair: Pair<String, String?>) {
    // A null String is stored as a null entry under the key.
    put(valuePair.first, valuePair.second)
}

/* Parses a URL, falling back to an absolute URI and then to an http:// prefix */
fun parseUrl(url: String): URL {
    if(url.isBlank()) throw MalformedURLException("String is blank")
    return try {
        URL(url)
    } catch(ex: MalformedURLException){
        // A URISyntaxException only skips the URI step, so the http prefix is still tried.
        val uri = try { URI(url) } catch(e: URISyntaxException){ null }
        // The isAbsolute check is needed because URI.toURL throws IllegalArgumentException for a
        // relative URI; a scheme no URL handler knows ("host:port/path") goes on to the http prefix.
        val realUrl = if(uri?.isAbsolute == true) try { uri.toURL() } catch(e: MalformedURLException){ null } else null
        realUrl ?: URL("http://$url")
    }
}
/**
 * On MalformedURLException this returns a URL with protocol only and no host.
 */
fun parseUrlOrDefault(url: String) = try { parseUrl(url) } catch(ex: MalformedURLException){ URL("http://") }
fun parseUrlOrNull(url: String) = try { parseUrl(url) } catch(ex: MalformedURLException){ null }
