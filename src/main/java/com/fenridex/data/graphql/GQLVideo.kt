/*
 * Gson-decoded GraphQL video node; toVideo converts it into the app's Video model.
 */
package com.fenridex.data.graphql

import com.fenridex.data.Track
import com.fenridex.data.Video
import com.fenridex.player.QualityLevel
import com.google.gson.annotations.SerializedName

/**
 * activeTrack is read from the JSON field "track", which QUERY_VIDEO_LIST fills through
 * track(preferredLanguages:).
 */
data class GQLVideo(var id: String, var platform: String, var platformId: String, val thumbnail: GQLAssetRepresentation?, var ownerId: String, var owner: GQLUser?, val tracks: List<GQLTrack>, @SerializedName("track") var activeTrack: GQLTrack?, var qualitySources: Map<QualityLevel, String>?, var manifests: GQLVideoManifests) {
    /**
     * Passes null as Video's first argument, a blank Track() when no active track came back, and
     * the dash manifest or "" when it is absent; the hls URL is not passed on.
     */
    fun toVideo() = Video(null, id, platform, platformId, thumbnail?.href, ownerId, owner?.toUser(), tracks.map { it.toTrack() }, activeTrack?.toTrack() ?: Track(), qualitySources, manifests.dash ?: "")
}
