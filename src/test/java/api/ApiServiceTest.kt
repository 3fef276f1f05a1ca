/*
 * Tests the app's HTTP calls through the injected ApiService against a local server from
 * startServer. It covers decoding of the launcher configuration, ad reports, request headers, and
 * how apiCall maps an error status and an unreachable server to Error.
 */
package api

import adconfig.LauncherConfig
import app.di2.appEntryPoint
import app.result.Error
import app.result.ErrorResult
import app.result.Success
import app.result.apiCall
import com.bradelin.rss.app
import com.bradelin.rss.startServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's server calls, through SingletonSwitchingProvider's ApiService, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    /**
     * A getter, so each use asks the entry point again.
     */
    private val api get() = app.appEntryPoint().apiService()

    @Test fun launcherConfigurationAndAdReportsWithTheAppHeaders() = runBlocking {
        // The body has an extra key and a null gdtAdId, yet it must decode equal to a config built
        // from csjAdId alone.
        startServer("""{"splash":{"csjAdId":"887000001","gdtAdId":null},"unknown":1}""").use { server ->
            assertEquals(Success(LauncherConfig(adconfig.SplashConfig(csjAdId = "887000001"))), apiCall { api.launcher() })
            api.reportAd(AdReport("SPLASH", "FAIL", 40006, "unknown slot id", "887000001", null, "csj"))
            assertEquals("FAIL", server.adReports.single()["status"]!!.jsonPrimitive.content)
            assertEquals(app.packageName, server.requests.first().getHeader("X-App-Package"))
            // The install id header must be the same on both requests.
            assertEquals(server.requests[0].getHeader("X-Install-Id"), server.requests[1].getHeader("X-Install-Id"))
        }
    }

    @Test fun serverErrorTakesTheErrorPath() = runBlocking {
        startServer(launcherConfig = null).use {
            assertEquals(Error(ErrorResult(404, "no launcher configuration")), apiCall { api.launcher() })
        }
    }

    @Test fun unreachableServerTakesTheErrorPath() = runBlocking {
        startServer().close() // the base-URL setting names a port nothing listens on
        // With no response at all, apiCall reports code -1.
        assertEquals(-1, (apiCall { api.launcher() } as Error).error.code)
    }
}
