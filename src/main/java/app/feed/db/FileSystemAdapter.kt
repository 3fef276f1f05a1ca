package app.feed.db

import android.graphics.Bitmap
import android.util.Log

import com.bradelin.rss.db.room.AppDatabase
import com.bradelin.rss.model.ImageFromHTML
import com.bradelin.rss.model.ThumbnailImage
import app.util.parseUrlOrNull
import kotlinx.serialization.json.Json

/* R8 merged this library code into the class; nothing calls it and its library types are not in the build (README).
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

import app.di.UnknownThemeException
import app.util.AppUtils

import attributes.TypeAttributes
import builtins.BuiltInPackage
import builtins.ClassIdWithIndex
import cache.ImageBitmapCache
import cache.ImageKey
import cache.ImageValue
import descriptors.ErasureContext
import enums.EnumOrdinals
import erasure.TypeParameterUpperBoundEraser
import javatypes.JavaTypeAttributes
import json.JsonDefaults
import logging.EmptyImageFormat
import names.FqName
import processor.ImageProcessor
import request.ImageError
import request.ImageLoaderDelegate
import request.ImageRequest
import resolve.DescriptorUtils
import resolver.ImageFormatResolver
import settings.ImageSettings
import source.ImageSourceProvider
import storage.StorageManager
import text.StringCaseUtils
import types.ErasureResult
import types.SimpleType
import types.TypeReplacement
import types.TypeSubstitutions
*/

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

import okio.Sink
import okio.sink

/*
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
*/

class FileSystemAdapter constructor(val kind: Int) {

    constructor(database: AppDatabase) : this(0) {

        app.db.SyncInsertAdapter(database, 1)

        app.db.EntityAdapter(database, 6)

        app.db.SqlStatements(database, 28)

    }

/* R8 merged this library code into the class; nothing calls it and its library types are not in the build (README).
    constructor(storageManager: StorageManager): this(2 as Int) {

        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }
*/


     companion object {

         /**
          * Binary search over newline-separated rules in [bytes] for the rule equal to the
          * dot-joined [labels], starting at [labelIndex]. Returns the matching rule or null.
          */
         fun findMatchingRule(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {

             var low = 0
             // The search window [low, high) always starts at a line start and ends just past a
             // newline, or at the array end.
             var high = bytes.size
             while (low < high) {
                 // Step back from the midpoint to the newline that precedes its line.
                 var lineBreak = (low + high) / 2
                 // Reaching -1 means the midpoint is on the first line, so the line starts at 0.
                 while (lineBreak > -1 && bytes[lineBreak] != 10.toByte()) {
                     lineBreak--
                 }

                 val lineStart = lineBreak + 1
                 // Starts at 1 because a line is assumed to hold at least one byte before its
                 // newline.
                 var end = 1
                 var lineEnd: Int

                 while (true) {
                     lineEnd = lineStart + end
                     if (bytes[lineEnd] == 10.toByte()) {
                         break
                     }
                     end++
                 }

                 val lineLength = lineEnd - lineStart
                 var currentLabel = labelIndex
                 var expectDot = false
                 var labelByteIndex = 0
                 var lineByteIndex = 0
                 var compareResult: Int

                 // Compares the labels as if joined by dots, e.g. ["a", "bc"] is read as "a.bc",
                 // without building that string.
                 while (true) {
                     val labelByte = if (expectDot) {
                         expectDot = false
                         '.'.code
                     } else {
                         val k : Byte = labels[currentLabel][labelByteIndex]
                         k.toInt() and 255
                     }

                     val l: Byte = bytes[lineStart + lineByteIndex]
                     // Bytes are masked to 0..255 so UTF-8 bytes above 127 sort after ASCII, as in
                     // the rule list.
                     compareResult = labelByte - (l.toInt() and 255)
                     if (compareResult != 0) {
                         break
                     }
                     ++lineByteIndex
                     ++labelByteIndex
                     if (lineByteIndex == lineLength) {
                         break
                     }
                     if (labels[currentLabel].size != labelByteIndex) {
                         continue
                     }
                     if (currentLabel == labels.size - 1) {
                         break
                     }
                     ++currentLabel
                     expectDot = true
                     // Set to -1 because the dot does not use a label byte; the increment after
                     // the dot brings the index back to 0.
                     labelByteIndex = -1
                 }

                 // A positive result means the labels sort after this line, so the search
                 // continues past its newline.
                 if (compareResult >= 0) {
                     if (compareResult > 0) {
                         low = lineEnd + 1
                         continue
                     }
                     // The shared prefix is equal, so the shorter side sorts first: "a.b" comes
                     // before "a.bc".
                     val remainingLine = lineLength - lineByteIndex
                     var remainingLabels = labels[currentLabel].size - labelByteIndex
                     for (index in currentLabel + 1 until labels.size) {
                         remainingLabels += labels[index].size
                     }
                     // More label bytes than line bytes means the labels sort after the line;
                     // fewer falls through to search the lower half.
                     if (remainingLabels >= remainingLine) {
                         if (remainingLabels <= remainingLine) {
                             val charset = StandardCharsets.UTF_8
                             return String(bytes, lineStart, lineLength, charset)
                         }
                         low = lineEnd + 1
                         continue
                     }
                 }
                 // Negative result or a shorter label: keep only the lines before this one.
                 high = lineBreak
             }

             return null
         }

/* R8 merged this library code into the class; nothing calls it and its library types are not in the build (README).
         fun eraseTypeParameterBound(
             context: ErasureContext,
             typeAttr: TypeAttributes,
             typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
             erasedUpperBound: SimpleType
         ): ErasureResult {
             // Anything other than Java attributes always gets the erased upper bound with code 3.
             if (typeAttr !is JavaTypeAttributes) {
                 return TypeReplacement(3, erasedUpperBound)
             } else {
                 var attributes: JavaTypeAttributes
                 val it: JavaTypeAttributes = typeAttr
                 // Non-raw attributes are always checked with flexibility 1; raw ones keep their
                 // own.
                 if (!it.isRaw) {
                     attributes = it.withFlexibility(1)
                 } else {
                     attributes = it
                 }

                 when (EnumOrdinals.ordinal(attributes.flexibility)) {
                     0, 1 -> {
                         val variance = context.variance()
                         var useUpperBound : Int = 1
                         // Only variance 2 uses the default type of the built-ins; variances 1 and
                         // 3 keep the upper bound.
                         when (variance) {
                             1 -> {
                             }
                             2 -> {
                                 useUpperBound = 0
                             }
                             3 -> {
                             }
                             else -> {
                                 throw NullPointerException()
                             }
                         }
                         var replacement : ErasureResult
                         if (useUpperBound == 0) {
                             replacement = TypeReplacement(1, DescriptorUtils.builtIns(context).defaultType())
                             return replacement
                         } else {
                             // A bound whose constructor has parameters is returned as is;
                             // otherwise a star projection is built from the attributes.
                             if (erasedUpperBound.constructor.parameters.isNotEmpty()) {
                                 replacement = TypeReplacement(3, erasedUpperBound)
                                 return replacement
                             } else {
                                 return TypeSubstitutions.starProjection(context, attributes)
                             }
                         }
                     }
                     2 -> {
                         return TypeReplacement(1, erasedUpperBound)
                     }
                     else -> {
                         throw UnknownThemeException()
                     }
                 }
             }
         }
*/


         /**
          * Instant.ofEpochMilli throws if the value is outside the Instant range; such values
          * become null, as does a null input.
          */
         @JvmStatic
         fun longToInstant(epochMillis: Long?): Instant? = try {
             epochMillis?.let(Instant::ofEpochMilli)
         } catch (_: Throwable) { null }

         @JvmStatic
         fun instantToLong(instant: Instant?): Long? = instant?.toEpochMilli()

/*
         fun parseClassIdWithIndex(className : String, packageFqName : FqName) : ClassIdWithIndex? {
             val builtInPackage: BuiltInPackage? = BuiltInPackage.values().find { it ->
                 it.packageFqName == packageFqName && StringCaseUtils.startsWith(className, it.classNamePrefix, false)
             }

             if (builtInPackage == null) {
                 return null
             }

             // The prefix must match the package's class name prefix, e.g. prefix "X" and name
             // "X12" leave the suffix "12".
             val suffix = className.substring(builtInPackage.classNamePrefix.length)

             var index : Int? = null

             // An empty suffix ("X" alone) leaves index null, so no id is returned.
             if (suffix.isNotEmpty()) {
                 var allDigits : Boolean = true

                 var value : Int = 0

                 var position : Int = 0

                 val length : Int = suffix.length

                 while (position < length) {
                     val c = suffix[position]

                     val digit = c.code.minus(48)

                     // Only ASCII digits count; "X1a" stops at 'a' and yields null.
                     if (digit >= 0 && digit < 10) {
                         value = value.times(10).plus(digit)
                         position++
                     } else {
                         allDigits = false
                         break
                     }

                 }

                 if (allDigits) {
                     index = value
                 }

             }

             return index?.let {
                 ClassIdWithIndex(builtInPackage, it)
             }
         }
*/

         @JvmStatic
         fun urlToString(url: URL?): String? {
             return url?.let { url.toString() }
         }

         @JvmStatic
         fun parseThumbnail(value: String?): ThumbnailImage? {
             return value?.let {
                 try {
                     // Stored values are JSON first; if decoding fails, the whole string is tried
                     // as a plain URL.
                     Json.decodeFromString(ThumbnailImage.serializer(), it)
                 } catch (_: Throwable) {
                     try {
                         ImageFromHTML(URL(it).toString(), null, null)
                     } catch (_: Throwable) {
                         null
                     }
                 }
             }
         }

         @JvmStatic
         fun toUrl(value: String?): URL? {
             return value?.let { parseUrlOrNull(it) }

         }

     }
/* R8 merged this library code into the class; nothing calls it and its library types are not in the build (README).

    /**
     * This cache never stores anything: lookups always miss and set discards its input.
     */
    override fun get(key : ImageKey): ImageValue? {
        return null
    }

    override fun trimMemory(level : Int) {

    }


    override fun isCacheEnabled(value : Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun currentSettings(): ImageSettings {
        throw IllegalStateException("not implemented")
    }


    override fun isValueChanged(value : Float): Boolean {
        return false
    }

    /**
     * Every name gets the same shared logger instance.
     */
    override fun getLogger(name : String): Logger {
        return EmptyImageFormat.INSTANCE
    }

    override fun onError(request : ImageRequest, error : ImageError) {
        Log.e(
            "FEEDER_DRAWER", "error ${request.data}", error.throwable
        )

    }

    /**
     * Together with endValue this gives the range 0 to 1.
     */
    override fun startValue(): Float {
        return 0F
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun endValue(): Float {
        return 1F
    }

    override fun set(key : ImageKey, bitmap : Bitmap, map : Map<*, *>, level : Int) {
    }


    override fun onVideoCached(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoComplete(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoError(nativeExpressADView : NativeExpressADView, adError : AdError?) {}

    override fun onVideoInit(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoLoading(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoPageClose(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoPageOpen(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoPause(nativeExpressADView : NativeExpressADView) {}

    override fun onVideoReady(nativeExpressADView : NativeExpressADView, i : Long) {}

    override fun onVideoStart(nativeExpressADView : NativeExpressADView) {}
*/

    fun delete(file: File) {
        // A missing file is not an error; only a file that still exists after delete fails.
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    fun deleteContents(directory: File) {
        // A null listing means the path is not a directory or cannot be read.
        for (file in directory.listFiles()
            ?: throw IOException("not a readable directory: $directory")) {
            if (file.isDirectory) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                deleteContents(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        }
    }

    fun exists(file: File): Boolean {
        return file.exists()
    }

    fun rename(from: File, to: File) {
        // Clearing the target first keeps an existing file from blocking renameTo; delete does
        // nothing if it is absent.
        delete(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

/*
    override fun shutdown() {}
*/

    override fun toString(): String {
       when (kind) {

            4 -> return "FileSystem.SYSTEM"

       }
        return super.toString()

    }

    /**
     * If opening fails because the parent directories are missing, they are created and the open
     * is retried once; a second failure propagates.
     */
    fun sink(file: File): Sink {
        return try {
            file.sink()
        } catch (_: FileNotFoundException) {
            file.parentFile.mkdirs() // Create parent directories if they are missing.
            file.sink()
        }
    }


}
