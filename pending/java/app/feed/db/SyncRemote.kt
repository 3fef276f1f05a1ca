package app.feed.db

import device.DeviceNames

import java.net.URL
import java.time.Instant

/**
 * Every field except id has a default, so only id is required.
 */
data class SyncRemote(
    var id: Long,

    var url: URL = URL(""),
    var syncChainId: String = "",
    var latestMessageTimestamp: Instant = Instant.EPOCH,
    var deviceId: Long = 0L,
    var deviceName: String = DeviceNames.defaultDeviceName(),
    var secretKey: String = "",
    var lastFeedsRemoteHash: Int = 0,

)
