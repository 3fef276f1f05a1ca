package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.URL

class AppUtilsTest {
    @Test fun parseUrlFallsBackToHttpAndBlankGivesNull() {
        assertEquals(URL("http://example.com/feed.xml"), parseUrl("example.com/feed.xml"))
        // "example.com:8080/..." is an absolute URI whose scheme no URL handler knows
        assertEquals(URL("http://example.com:8080/feed.xml"), parseUrl("example.com:8080/feed.xml"))
        assertEquals(null, parseUrlOrNull(" "))
    }
}
