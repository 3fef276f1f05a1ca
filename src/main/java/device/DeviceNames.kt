/*
 * Joins the build's manufacturer and model with a single space.
 */
package device

import android.os.Build

/** The name a new sync remote gives this device. */
object DeviceNames {
    fun defaultDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
