/*
 * Holds one video as parsed from JSON with Gson, where the "$links" key maps to links, plus its
 * owner, tracks, selected track, per-quality sources and manifest.
 */
package com.fenridex.data

import com.fenridex.player.QualityLevel
import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("\$links")
    var links: List<Link>?,
    var id: String,
    var platform: String,
    var platformId: String,
    var thumb: String?,
    var ownerId: String,
    var owner: User?,
    var tracks: List<Track>,
    var activeTrack: Track,
    var qualitySources: Map<QualityLevel, String>?,
    var manifest: String
)
