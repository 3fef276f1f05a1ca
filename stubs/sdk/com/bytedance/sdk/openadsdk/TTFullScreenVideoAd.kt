// Stand-in for the CSJ (Pangle) ad SDK's full-screen ad: shown as a plain placeholder laid over the activity;
// a tap on it is an ad click, its close button closes it.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import standin.AdPlaceholder

class TTFullScreenVideoAd(private val slotId: String) {

    /**
     * The SDK's listener also declares onVideoComplete and onSkippedVideo; this stub's has only
     * these three.
     */
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        lateinit var view: android.view.View
        view = AdPlaceholder.view(activity, "CSJ ad $slotId", Color.rgb(0x15, 0x65, 0xC0), "Close",
            onClick = { listener?.onAdVideoBarClick() },
            onClose = { root.removeView(view); listener?.onAdClose() })
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener?.onAdShow()
    }
}
