package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.URL

class AppUtilsTest {
    @Test fun parseUrlFallsBackToHttpAndBlankGivesNull() {
        assertEquals(URL("http://example.com/feed.xml"), parseUrl("example.com/feed.xml"))
        assertEquals(null, parseUrlOrNull(" "))
    }
}
