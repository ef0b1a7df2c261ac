/*
 * Holds one page of parsed videos and finds the next page's link.
 */
package com.fenridex.data

import com.google.gson.annotations.SerializedName

data class VideoList(
    @SerializedName("\$links")
    val links: List<Link>?,
    val videos: List<Video>,
) {
    /**
     * Gives an empty list with null links, so nextPage is null.
     */
    constructor(): this(null, listOf())
    /**
     * Takes the first link whose rel is "nextPage"; null when links is null or nothing matches.
     */
    val nextPage: String? get() = links?.firstOrNull { it.rel == "nextPage" }?.href
}
