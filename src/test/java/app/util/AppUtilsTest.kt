package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.MalformedURLException
import java.net.URL

class AppUtilsTest {
    @Test fun parseUrlFallsBackToHttpAndResolvesRelativeLinks() {
        assertEquals(URL("http://example.com/feed.xml"), parseUrl("example.com/feed.xml"))
        assertEquals(URL("https://example.com/a/b.html"), resolveUrl(URL("https://example.com/a/"), "b.html"))
        assertEquals(null, parseUrlOrNull(" "))
        try { parseUrl(""); throw AssertionError("blank must throw") } catch (expected: MalformedURLException) {}
    }
}
