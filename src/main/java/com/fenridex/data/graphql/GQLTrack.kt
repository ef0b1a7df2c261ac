/*
 * Maps a GraphQL track to the app's Track, taking its audio link from the asset's representations.
 */
package com.fenridex.data.graphql

import com.fenridex.data.Link
import com.fenridex.data.Track

data class GQLTrack(val id: String,
                    val langCode: String,
                    val name: String,
                    val title: String,
                    val description: String,
                    val thumbnail: GQLAssetRepresentation?,
                    val background: GQLAssetRepresentation?,
                    val asset: GQLAsset?,
                    var video: GQLVideo?) {

  fun getSource(): String? {
    if (asset == null || asset.representations == null) {
      return null
    }

    // Picks the first representation that is audio in mp4 format; the result is null when none
    // matches or when the asset or its list is missing.
    val source = asset.representations.firstOrNull { representation -> representation.type == "audio" && representation.format == "mp4" } ?: return null
    return source.href
  }

  fun toTrack(): Track {
    val source = getSource()
    // With no source, the Track gets null links rather than an empty list.
    val links = if (source != null) listOf(Link("audio", source, COMPAT_AUDIO_TYPE)) else null
    return Track(links, id, langCode, name, title, description, thumbnail?.href)
  }
}
