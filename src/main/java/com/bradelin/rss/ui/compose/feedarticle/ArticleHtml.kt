/*
 * Turns article HTML into a flat list of text and image blocks for Compose. Jsoup parses the body,
 * and a recursive walk appends text into one shared AnnotatedString builder, pushing link, bold or
 * italic styles around each element's children. A text block is cut at the start and end of every
 * block-level element and before every image. The heading flag and the builder are reset on each
 * cut. The url extension chooses which image address to fetch for a given width.
 */
package com.bradelin.rss.ui.compose.feedarticle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.html.ui.ImageCandidates
import app.swipeable.ActionLambda
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import java.net.URL

/** A block of an article's body: text with its links and styles, or an image with the link around it. */
sealed interface HtmlBlock

/**
 * heading is true only for the text of h1 to h6.
 */
data class TextBlock(val text: AnnotatedString, val heading: Boolean) : HtmlBlock

/**
 * link is the absolute href of the enclosing anchor, or null when the image is not inside one.
 */
data class ImageBlock(val image: ImageCandidates, val link: String?) : HtmlBlock

/**
 * Entering or leaving one of these elements ends the current text block.
 */
private val blockTags = setOf(
    "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol", "blockquote", "pre", "figure", "figcaption",
    "table", "tr", "section", "article", "header", "footer", "hr", "dl", "dt", "dd",
)

/**
 * The body [html] as blocks in reading order, relative URLs resolved against [baseUrl]. A link's text carries a
 * "Hyperlink" annotation with its absolute URL (what SwitchLambda 5 passes on when the text is tapped).
 */
fun htmlBlocks(html: String, baseUrl: String, linkColor: Color): List<HtmlBlock> {
    val blocks = mutableListOf<HtmlBlock>()
    var builder = AnnotatedString.Builder()
    var heading = false
    // Leading and trailing whitespace is cut by index, so the annotations stay aligned: "  Hi \n"
    // becomes "Hi". Whitespace-only text adds no block.
    fun flush() {
        val text = builder.toAnnotatedString()
        val start = text.indexOfFirst { !it.isWhitespace() }
        if (start >= 0) blocks += TextBlock(text.subSequence(start, text.indexOfLast { !it.isWhitespace() } + 1), heading)
        builder = AnnotatedString.Builder()
        heading = false
    }
    fun walk(node: Node, link: String?) {
        if (node is TextNode) builder.append(node.text())
        if (node !is Element) return
        val tag = node.tagName()
        // Children of an anchor inherit its absolute href as their link, so an image inside it
        // records that link; other elements pass on the link they got.
        val children = { node.childNodes().forEach { walk(it, if (tag == "a") node.absUrl("href") else link) } }
        when {
            tag == "img" -> {
                // Text gathered so far becomes its own block first, so it stays ahead of the
                // image.
                flush()
                blocks += ImageBlock(ActionLambda(3, baseUrl, node).invoke() as ImageCandidates, link)
            }
            // A line break stays inside the block; flush trims only the two ends.
            tag == "br" -> builder.append('\n')
            // Script and style elements are skipped together with their children.
            tag == "script" || tag == "style" -> Unit
            tag == "a" -> {
                // The annotation is pushed before the style, and the two pops remove them in
                // reverse order.
                builder.pushStringAnnotation("Hyperlink", node.absUrl("href"))
                builder.pushStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
                children()
                builder.pop()
                builder.pop()
            }
            tag == "b" || tag == "strong" || tag == "i" || tag == "em" -> {
                builder.pushStyle(if (tag == "b" || tag == "strong") SpanStyle(fontWeight = FontWeight.Bold) else SpanStyle(fontStyle = FontStyle.Italic))
                children()
                builder.pop()
            }
            tag in blockTags -> {
                flush()
                // Set after the flush, which clears it. "h2" gives true, while "hr" and "header"
                // give false. A nested block inside a heading flushes and clears the flag for the
                // text after it.
                heading = tag.length == 2 && tag[0] == 'h' && tag[1].isDigit()
                if (tag == "li") builder.append("• ")
                children()
                flush()
            }
            else -> children()
        }
    }
    // The base URL lets absUrl resolve relative hrefs; nodes outside body are never walked.
    Jsoup.parse(html, baseUrl).body().childNodes().forEach { walk(it, null) }
    // Sends any trailing inline text after the last block element.
    flush()
    return blocks
}

/**
 * The image's URL for a view [maxWidth] px wide: the narrowest srcset candidate at least that wide (else the widest),
 * else its src, else data-img-url.
 */
fun ImageCandidates.url(maxWidth: Int): String? {
    // "a.jpg 480w, b.jpg 800w" becomes (a.jpg, 480) and (b.jpg, 800); a missing width or an "x"
    // descriptor counts as 0.
    val candidates = srcset.split(",").map { it.trim().split(Regex("\\s+")) }.filter { it[0].isNotEmpty() }
        .map { it[0] to (it.getOrNull(1)?.removeSuffix("w")?.toIntOrNull() ?: 0) }
    // With the list above, maxWidth 600 picks b.jpg, and maxWidth 1000 finds nothing that wide and
    // also takes the widest, b.jpg.
    val pick = candidates.filter { it.second >= maxWidth }.minByOrNull { it.second } ?: candidates.maxByOrNull { it.second }
    // The pick is resolved against requestUrl; if that fails, the src and then imgUrl are used
    // instead, and null comes back when both are empty.
    return pick?.let { runCatching { URL(URL(requestUrl), it.first).toString() }.getOrNull() } ?: linkSrc.ifEmpty { imgUrl }.ifEmpty { null }
}
