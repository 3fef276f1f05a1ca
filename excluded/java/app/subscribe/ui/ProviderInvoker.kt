/*
 * Casts the stored target to the class that the type code expects and returns something derived
 * from it. Results include a view binding inflated from an activity's layout inflater, a swipe
 * visibility fraction, a halved scroll offset, preference or configuration values, and the target
 * itself. Some branches only run a side effect, such as clearing an action mode, popping the
 * navigation back stack or requesting focus, and then return Unit. Target and type are fixed at
 * construction, so every call to invoke computes the same kind of value. A target of the wrong
 * class for its type throws ClassCastException.
 */
package app.subscribe.ui

import A4.K0_2
import L4.e0
import L4.g0_2
import S2.Q_2
import S2.u_2
import androidx.compose.material.SwipeableState
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.PreferenceUtils
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.contentprovider.RSSContentProvider
import com.bradelin.rss.model.TTSStateHolder
import com.bradelin.rss.ui.AddFeedFromShareActivity
import com.bradelin.rss.ui.compose.utils.FeederTextToolbar
import com.belvinex.share.databinding.BelvinexActivityStoreBinding
import com.belvinex.share.databinding.BelvinexCommonActivityWebviewBinding
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.ui.webview.WebViewActivity
import app.db.FunctionWrapper
import l3.A_2
import lookup.LazyMapHolder
import registry.EntryComparator
import registry.EntryRegistry
import scroll.ScrollOffsetState
import settings.ContextHolder
import settings.PreferenceReader
import storage.SettingsRepository
import swipe.SwipeDirection

// Computes one of several lazily provided values, selected by type.
class ProviderInvoker(private val target: Any, private val type: Int) : Function0<Any?> {
    /**
     * Any type code outside 0 to 22 falls into the else branch, which expects an
     * RSSContentProvider.
     */
    override fun invoke(): Any? = when (type) {
        0 -> BelvinexActivityStoreBinding.inflate((target as StoreActivity).layoutInflater)
        1 -> BelvinexCommonActivityWebviewBinding.inflate((target as WebViewActivity).layoutInflater)
        2 -> {
            val serializer = target as H4.e
            J4.b(
                f5.d_2.i(
                    "kotlinx.serialization.Polymorphic",
                    J4.c_2.d,
                    arrayOf<J4.g_2>(),
                    FunctionWrapper(serializer, 3)
                ),
                serializer.a
            )
        }

        3 -> f5.d_2.i(
            "com.bradelin.rss.model.ThumbnailImage",
            J4.c_2.e,
            arrayOf<J4.g_2>(),
            H4.f(target as H4.g_2, 0)
        )

        // Only the first element of the list is used, so an empty list throws
        // IndexOutOfBoundsException.
        4 -> ((target as ArrayList<*>)[0] as A_2).b()
        5 -> {
            val descriptor = target as J4.h_2
            g0_2.e(descriptor, descriptor.k)
        }

        6 -> f5.d_2.i(
            "kotlin.Unit",
            J4.m_2.g,
            arrayOf<J4.g_2>(),
            FunctionWrapper(target as e0, 5)
        )

        // Yields 1 when the swipe is heading to NONE and 0 when it starts from a direction other
        // than NONE. Otherwise it yields 1 minus the absolute fraction, clamped to 0..1. For
        // example, a swipe from NONE toward another direction at fraction 0.3 gives 0.7.
        7 -> {
            val s = target as SwipeableState<*>
            when {
                s.progress.to == SwipeDirection.NONE -> 1f
                s.progress.from != SwipeDirection.NONE -> 0f
                else -> (1f - Math.abs(s.progress.fraction)).coerceIn(0f, 1f)
            }
        }

        // The lazy map is computed on first access, and the unchecked cast assumes it holds a Map.
        8 -> (target as LazyMapHolder).lazyMap.value as Map<*, *>
        9 -> (target as Array<*>).iterator()
        10 -> u_2.k1((target as EntryRegistry).entries.values, EntryComparator())
        // Any Number offset is accepted through toFloat and halved, so an offset of 120 yields
        // 60f.
        11 -> ((target as ScrollOffsetState).offset.value as Number).toFloat() * 0.5f
        // Clears the toolbar's action mode; returning Unit keeps this branch a value of the when
        // expression, like the other side-effect branches.
        12 -> {
            (target as FeederTextToolbar).actionMode = null
            Unit
        }

        13 -> WorkContinuationImpl.a(target as WorkContinuationImpl)
        14 -> (target as PreferenceUtils).lastCancelAllTimeMillis
        15 -> WorkManagerImpl.a(target as WorkManagerImpl)
        16 -> (target as ContextHolder).context.resources.configuration
        17 -> TTSStateHolder.initialize(target as TTSStateHolder)
        18 -> {
            (target as NavHostController).popBackStack()
            Unit
        }

        19 -> {
            f5.d_2.J(target as AddFeedFromShareActivity)
            Unit
        }

        20 -> {
            (target as FocusRequester).requestFocus()
            Unit
        }

        21 -> target
        // When pref_sync_freq has never been stored, the string default "60" is used.
        22 -> K0_2.a(
            Q_2.W(
                PreferenceReader.getString((target as SettingsRepository).preferences(), "pref_sync_freq", "60")
            )
        )

        else -> {
            // The !! throws NullPointerException if the provider has no context yet, and the cast
            // fails unless the application class is FeederApplication.
            val context = (target as RSSContentProvider).context!!
            val application = context.applicationContext as FeederApplication
            application.container
        }
    }
}
