package com.bradelin.rss.model

import kotlinx.serialization.Serializable

/** An item's thumbnail, stored in feed_items.image_url as JSON. */
@Serializable
sealed class ThumbnailImage {
    abstract val url: String
}

/** A thumbnail taken from an image in the item's HTML; width and height when the page gave them. */
@Serializable
data class ImageFromHTML(override val url: String, val width: Int?, val height: Int?) : ThumbnailImage()
