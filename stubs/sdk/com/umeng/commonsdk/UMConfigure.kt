// Stand-in for the Umeng analytics SDK: keeps the privacy-policy grant the app submits; it sends nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    @JvmStatic
    var policyGranted: Boolean = false
        private set

    @JvmStatic
    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
        policyGranted = granted
    }
}
