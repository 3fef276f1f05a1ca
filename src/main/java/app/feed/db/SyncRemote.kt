/*
 * Holds one mutable sync record as plain Java fields via @JvmField, with a default for every field
 * except id.
 */
package app.feed.db

import device.DeviceNames

import java.net.URL
import java.time.Instant

/**
 * Defaults are evaluated at each construction, so deviceName calls defaultDeviceName() anew each
 * time.
 */
data class SyncRemote(
    @JvmField
    var id: Long,

    @JvmField
    var url: URL = URL("http://"),
    @JvmField
    var syncChainId: String = "",
    @JvmField
    var latestMessageTimestamp: Instant = Instant.EPOCH,
    @JvmField
    var deviceId: Long = 0L,
    @JvmField
    var deviceName: String = DeviceNames.defaultDeviceName(),
    @JvmField
    var secretKey: String = "",
    @JvmField
    var lastFeedsRemoteHash: Int = 0,

)
