package app.links

/** A link in an article's text that opens [url] when clicked. */
data class ClickableLink(val url: String)
