/*
 * Declares the server's Retrofit endpoints as suspend functions, so each call suspends until the
 * response body is decoded into its return type or ends in an exception. Launcher configuration
 * and two ad reporting posts sit beside the store calls for product, order creation, order status
 * and restore. AdReport and EcpmReport below are the JSON bodies the two ad posts send.
 */
package api

import adconfig.LauncherConfig
import kotlinx.serialization.Serializable
import payment.OrderRequest
import payment.PayOrder
import payment.PayStatus
import payment.Product
import payment.RestoreRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The app's own server (base URL: SingletonSwitchingProvider case 3, or the setting AppSingletonComponent.BASE_URL_KEY). */
interface ApiService {
    @GET("api/launcher")
    suspend fun launcher(): LauncherConfig

    /**
     * With a Unit return, success is the only result, and a failed call surfaces as an exception.
     */
    @POST("api/ad/report")
    suspend fun reportAd(@Body report: AdReport)

    @POST("api/ad/ecpm")
    suspend fun reportEcpm(@Body report: EcpmReport)

    @GET("api/store/product")
    suspend fun product(): Product

    @POST("api/store/order")
    suspend fun createOrder(@Body request: OrderRequest): PayOrder

    /**
     * orderNo fills {orderNo}, and Retrofit URL-encodes path values unless told otherwise.
     */
    @GET("api/store/order/{orderNo}")
    suspend fun payStatus(@Path("orderNo") orderNo: String): PayStatus

    @POST("api/store/restore")
    suspend fun restore(@Body request: RestoreRequest): PayOrder
}

/** An ad event (handlers.requestAd). */
@Serializable
data class AdReport(
    val position: String,
    val status: String,
    val code: Int,
    val reason: String,
    val placementId: String?,
    val requestId: String?,
    val platform: String,
)

/** The eCPM of a shown ad (handlers.sendAdRequest). */
@Serializable
data class EcpmReport(
    val sdkName: String?,
    val customSdkName: String?,
    val slotId: String?,
    val levelTag: String?,
    val ecpm: String?,
    val reqBiddingType: Int,
    val errorMsg: String?,
    val requestId: String?,
    val ritType: String?,
    val segmentId: String?,
    val channel: String?,
    val subChannel: String?,
    val abTestId: String?,
    val scenarioId: String?,
    val customData: Map<String, String>?,
    val tab: String?,
)
