package app.html.ui

/** An article's `<img>` as found in its HTML: srcset, absolute src, data-img-url and size, for picking the image to show. */
data class ImageCandidates(
    val requestUrl: String,
    val srcset: String,
    val linkSrc: String,
    val imgUrl: String,
    val width: Int?,
    val height: Int?,
)
