package app.adapter

import L3.l
import L3.m_2
import S3.b
import S3.f
import ads.AdPlatform
import ads.AdType
import android.content.Context
import android.graphics.Bitmap
import app.adapter.a_2
import app.adapter.d_2
import callbacks.Listener
import com.bytedance.sdk.openadsdk.api.plugin.ud_2
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.ui.compose.splash.SplashActivity
import events.AdEvent
import f4.e
import h4.s_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import l3.L_2
import o3.C_2
import o3.E_2
import o3.G_2
import o3.K_2
import o3.W_2
import o3.Z_2
import o3.c0_2
import runnables.StringAppender
import tasks.TaskRunner
import u3.v_2
import u3.y_2
import v5.N_2
import v5.h_2
import v5.o_2
import x3.B_2
import x3.H_2
import x3.I_2
import x3.J_2
import x3.Q_2
import x3.i
import x3.w_2

/**
 * Shared callback object; [type] selects which role an instance plays
 * (5 = splash ads, 14 = completable future, other values as the caller decides).
 */
open class AdEventAdapter(@JvmField var parent: Any?, @JvmField val type: Int) :
    Listener, l, e, u3.l, h_2 {

    /**
     * Type 10 is the role whose parent n and w cast to C_2.
     */
    constructor(container: C_2) : this(container, 10)

    /**
     * Only type 12 gets a fresh HashSet as parent; every other type starts with a null parent.
     */
    constructor(type: Int) : this(if (type == 12) HashSet<Any?>() else null, type)

    fun onAdShow(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> {
                val activity = parent as SplashActivity
                // The shown platform is stored before the event is reported.
                activity.shownPlatform = platform
                activity.adViewModel.reportEvent(AdType.SPLASH, AdEvent.SHOW, placementId, requestId, platform.platformName)
            }
            else -> (parent as MainActivity).adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.SHOW, placementId, requestId, platform.platformName)
        }
    }

    override fun B(p1: b, p2: f): l? {
        return null
    }

    override fun C(p1: f, p2: b, p3: f) {
    }

    fun onAdInfo(platform: AdPlatform, placementId: String?, requestId: String?, info: String?, detail: String?) {
        when (type) {
            5 -> (parent as SplashActivity).adViewModel.reportAdInfo(platform.platformName, placementId, info, detail, "splash", requestId)
            else -> (parent as MainActivity).adViewModel.reportAdInfo(platform.platformName, placementId, info, detail, "interstitial", requestId)
        }
    }

    fun onAdFail(
        platform: AdPlatform,
        placementId: String?,
        requestId: String,
        code: Int?,
        errMsg: String?
    ) {
        when (type) {
            5 -> (parent as SplashActivity).adViewModel.reportFailure(AdType.SPLASH, AdEvent.FAIL, code, errMsg, placementId, requestId, platform.platformName)
            else -> (parent as MainActivity).adViewModel.reportFailure(AdType.INTERSTITIAL, AdEvent.FAIL, code, errMsg, placementId, requestId, platform.platformName)
        }
    }

    fun onAdLoaded(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> (parent as SplashActivity).adViewModel.reportEvent(AdType.SPLASH, AdEvent.SUCCESS, placementId, requestId, platform.platformName)
            else -> (parent as MainActivity).adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.SUCCESS, placementId, requestId, platform.platformName)
        }
    }

    override fun a(p1: B_2, p2: Any?): Any? {
        return null
    }

    override fun b(p1: Q_2, p2: Any?): Any? {
        return null
    }

    override fun c(p1: i, p2: Any?): Any? {
        return n(p1, p2)
    }

    override fun d(p1: x3.h_2, p2: Any?): Any? {
        return null
    }

    override fun e(o: Any?, p1: x3.z_2): Any? {
        return null
    }

    fun findKotlinClass(classId: b, jvmMetadataVersion: R3.f): d_2? {
        // Nested class names become JVM binary names, e.g. "Outer.Inner" becomes "Outer$Inner",
        // prefixed by the package unless g().d() is true.
        val relativeClassName = classId.h().b().replace('.', '$')
        val className =
            if (!classId.g().d()) "${classId.g()}.$relativeClassName" else relativeClassName
        val cls = L_2.X(parent as ClassLoader, className)
        if (cls != null) {
            val binaryClass = u1.a_2.i(cls)
            if (binaryClass != null) {
                return d_2(binaryClass, 1)
            }
        }
        return null
    }

    fun getNetworkCacheDir(): File {
        val provider = parent as a1.a_2
        val file = File(ud_2.ud(provider.b_3 as Context), "lottie_network_cache")
        // A plain file at this path would stop mkdirs from making the directory, so it is deleted
        // first.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    override fun h(p1: I_2, p2: Any?): Any? {
        return n(p1, p2)
    }

    override fun onBitmapLoaded(bitmap: Bitmap?) {
        // A null bitmap is dropped without scheduling any work.
        if (bitmap == null) {
            return
        }
        TaskRunner.execute(StringAppender(3, this, false, bitmap))
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, request: InputStream, model: a_2): File {
        // Named with isTemp true, so the file carries the ".temp" marker before the extension.
        val fileName = cacheName(url, model, true)
        val outputFile = File(getNetworkCacheDir(), fileName)
        // The input stream is closed even if opening or writing the output fails; the output is
        // closed before the input.
        try {
            val fileOutputStream: OutputStream = FileOutputStream(outputFile)
            try {
                val bArr = ByteArray(1024)
                while (true) {
                    val read = request.read(bArr)
                    // read returns -1 only at end of stream; each chunk writes just the bytes
                    // read, at most 1024.
                    if (read == -1) {
                        break
                    }
                    fileOutputStream.write(bArr, 0, read)
                }
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } finally {
            request.close()
        }
        return outputFile
    }

    override fun k() {
    }

    override fun m(p1: s_2, p2: Any?): Any? {
        return null
    }

    override fun n(p1: v_2, p2: Any?): Any? {
        return E_2(parent as C_2, p1)
    }

    override fun o(p1: w_2, p2: Any?): Any? {
        return null
    }

    override fun p(p1: f, p2: Any?) {
        val asString = p1.b()
        val header = parent as M3.f
        if ("version" == asString) {
            // A "version" value that is not an IntArray is ignored, leaving the header unchanged.
            if (p2 is IntArray) {
                header.a = p2
                return
            }
        } else if ("multifileClassName" == asString) {
            // A non-String value clears the name to null.
            header.b_3 = if (p2 is String) p2 else null
        }
    }

    fun onAdClick(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> (parent as SplashActivity).adViewModel.reportEvent(AdType.SPLASH, AdEvent.CLICK, placementId, requestId, platform.platformName)
            else -> (parent as MainActivity).adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.CLICK, placementId, requestId, platform.platformName)
        }
    }

    override fun r(p1: x3.d_2, p2: Any?): Any? {
        return null
    }

    override fun s(p1: f, p2: X3.f) {
    }

    override fun t(p1: b): f4.d_2? {
        val packageFqName = p1.g()
        // Returns the first class data found among this package's g4.c_2 fragments; other fragment
        // types are skipped.
        for (fragment in y_2.i(parent as u3.I_2, packageFqName)) {
            if (fragment is g4.c_2) {
                val classData = fragment.i.t(p1)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun u(p1: J_2, p2: Any?): Any? {
        return n(p1, p2)
    }

    override fun v(o: v5.e, e: Throwable) {
        when (type) {
            // Type 14 fails the future; any other type resumes the continuation with the failure.
            14 -> (parent as v5.i).completeExceptionally(e)
            else -> (parent as x4.i).resumeWith(Result.failure(e))
        }
    }

    // Picks the property implementation from mutability and the number of receivers.
    override fun w(p1: H_2, p2: Any?): Any? {
        // Counts the non-null receivers t and u, so the value is always 0, 1 or 2.
        val receiverCount = (if (p1.t != null) 1 else 0) + (if (p1.u != null) 1 else 0)
        val container = parent as C_2
        if (p1.f) {
            when (receiverCount) {
                0 -> return G_2(container, p1)
                1 -> return o3.I_2(container, p1)
                2 -> return K_2(container, p1)
            }
        } else {
            when (receiverCount) {
                0 -> return W_2(container, p1)
                1 -> return Z_2(container, p1)
                2 -> return c0_2(container, p1)
            }
        }
        throw d3.a_2("Unsupported property: $p1")
    }

    override fun x(p1: x3.y_2, p2: Any?): Any? {
        return null
    }

    override fun y(p1: f): m_2? {
        val asString = p1.b()
        // "data" and "filePartClassNames" share kind 0, "strings" uses kind 1, and any other name
        // returns null.
        if ("data" != asString && "filePartClassNames" != asString) {
            return if ("strings" == asString) M3.e(this, 1) else null
        }
        return M3.e(this, 0)
    }

    fun onAdClose(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> {
                val activity = parent as SplashActivity
                activity.adViewModel.reportEvent(AdType.SPLASH, AdEvent.CLOSE, placementId, requestId, platform.platformName)
                // GDT and Baidu only move on at the second close.
                if (platform != AdPlatform.GDT && platform != AdPlatform.BAIDU) {
                    activity.navigateNext()
                } else if (activity.canJump) {
                    activity.navigateNext()
                } else {
                    activity.canJump = true
                }
            }
            else -> {
                val activity = parent as MainActivity
                activity.adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.CLOSE, placementId, requestId, platform.platformName)
                // The showing flag is cleared before the ad state is updated.
                activity.adViewModel.isAdShowing = false
                activity.adViewModel.updateAdState(true)
            }
        }
    }

    override fun i(o: v5.e, response: N_2) {
        when (type) {
            // Type 14 completes with the whole response whether or not it succeeded; other types
            // resume with a failure unless response.a.D() is true.
            14 -> (parent as v5.i).complete(response)
            else -> {
                val continuation = parent as x4.i
                if (response.a.D()) {
                    continuation.resumeWith(Result.success(response.b))
                } else {
                    continuation.resumeWith(Result.failure(o_2(response)))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun cacheName(url: String, model: a_2, isTemp: Boolean): String {
            val builder = StringBuilder("lottie_cache_").append(url.replace("\\W+".toRegex(), ""))
            val extension = model.a
            return builder.append(if (isTemp) ".temp$extension" else extension).toString()
        }
    }
}
