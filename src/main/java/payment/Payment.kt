/*
 * Serializable request and response bodies of the store API; the property names are the JSON keys.
 */
package payment

import kotlinx.serialization.Serializable

/** The store's product (GET api/store/product). */
@Serializable
data class Product(val id: String, val price: Double, val description: String)

/** An order the server created; for "wechatpay_h5" [payParams] is a JSON object of url, referer, deeplinkPrefix. */
@Serializable
data class PayOrder(val orderNo: String, val payType: String, val payParams: String)

/** Whether an order is paid (GET api/store/order/{orderNo}). */
@Serializable
data class PayStatus(val paid: Boolean)

/**
 * Body of an order request: the product to buy.
 */
@Serializable
data class OrderRequest(val productId: String)

/**
 * Body of a restore request: the record to restore.
 */
@Serializable
data class RestoreRequest(val recordId: String)
