// Stand-in for the app's own server (api.ApiService), not its code: a small HTTP server on 127.0.0.1 written from
// the app's calls. It hands out the launcher configuration it is given, records the ad reports, serves its one
// product, creates orders and their cashier page. Billing answers unpaid: only a test's own call (setPaid) marks
// an order paid. Run on its own: see README ("Stand-ins (`stubs/`)").
package server

import java.io.File
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class AppServer(
    /** The launcher configuration (JSON) that GET api/launcher hands out; none: 404. */
    private val launcherConfig: String? = null,
) : AutoCloseable {
    /** The store's product. */
    private val product = """{"id":"vip-year","price":30.0,"description":"One year without ads"}"""
    private val web = MockWebServer()
    private val orderCount = AtomicInteger()

    /** The bodies of POST api/ad/report and api/ad/ecpm, in order of arrival. */
    val adReports = CopyOnWriteArrayList<JsonObject>()
    val ecpmReports = CopyOnWriteArrayList<JsonObject>()

    /** Every request's path and headers, in order of arrival. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    /** Orders by number: what they are for (product or record id) and whether they are paid. */
    val orders = ConcurrentHashMap<String, Order>()

    class Order(val productId: String?, val recordId: String?) {
        @Volatile var paid = false
    }

    val url: String get() = web.url("/").toString()

    fun start(port: Int = 0): AppServer {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    /** Marks an order paid. Only a test calls this; nothing over HTTP does. */
    fun setPaid(orderNo: String) {
        orders.getValue(orderNo).paid = true
    }

    override fun close() = web.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        requests.add(request)
        val path = request.requestUrl!!.encodedPath
        val body by lazy { Json.parseToJsonElement(request.body.readUtf8()).jsonObject }
        return when {
            request.method == "GET" && path == "/api/launcher" -> launcherConfig?.let(::json) ?: error(404, "no launcher configuration")
            request.method == "POST" && path == "/api/ad/report" -> MockResponse().setResponseCode(204).also { adReports.add(body) }
            request.method == "POST" && path == "/api/ad/ecpm" -> MockResponse().setResponseCode(204).also { ecpmReports.add(body) }
            request.method == "GET" && path == "/api/store/product" -> json(product)
            request.method == "POST" && path == "/api/store/order" -> {
                val productId = body["productId"]?.jsonPrimitive?.content
                if (productId != Json.parseToJsonElement(product).jsonObject["id"]?.jsonPrimitive?.content) error(400, "unknown product")
                else order(Order(productId, null))
            }
            request.method == "POST" && path == "/api/store/restore" -> {
                val recordId = body["recordId"]?.jsonPrimitive?.content
                if (recordId.isNullOrEmpty()) error(400, "no record id") else order(Order(null, recordId))
            }
            request.method == "GET" && path.startsWith("/api/store/order/") -> {
                val orderNo = path.removePrefix("/api/store/order/")
                orders[orderNo]?.let { json(buildJsonObject { put("paid", it.paid) }.toString()) }
                    ?: error(404, "no order $orderNo")
            }
            request.method == "GET" && path.startsWith("/cashier/") -> {
                val orderNo = path.removePrefix("/cashier/")
                if (orders[orderNo] == null) error(404, "no order $orderNo")
                else MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><a id=\"pay\" href=\"$DEEPLINK_PREFIX//wap/pay?order=$orderNo\">Pay</a></body></html>")
            }
            else -> error(404, "no such endpoint: ${request.method} $path")
        }
    }

    private fun order(order: Order): MockResponse {
        val orderNo = "order-${orderCount.incrementAndGet()}"
        orders[orderNo] = order
        val payParams = buildJsonObject {
            put("url", "${url}cashier/$orderNo")
            put("referer", url)
            put("deeplinkPrefix", DEEPLINK_PREFIX)
        }
        return json(buildJsonObject {
            put("orderNo", orderNo)
            put("payType", "wechatpay_h5")
            put("payParams", JsonPrimitive(payParams.toString()))
        }.toString())
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code).setBody(message)

    companion object {
        const val DEEPLINK_PREFIX = "weixin:"
    }
}

/** Runs the stand-in on its own: arguments [port (default 8080)] [launcher configuration JSON file]. */
fun main(args: Array<String>) {
    val server = AppServer(args.getOrNull(1)?.let { File(it).readText() }).start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Server stand-in listening on ${server.url}")
    Thread.currentThread().join()
}
