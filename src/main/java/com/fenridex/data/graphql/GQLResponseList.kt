/*
 * Converts a GraphQL result that holds either videos or tracks into a VideoList.
 */
package com.fenridex.data.graphql

import com.fenridex.data.VideoList

data class GQLResponseList(val videos: List<GQLVideo>?,
                           val tracks: List<GQLTrack>?) {
  fun toVideoList():VideoList{
    // Each track holds a video; the video is unlinked from its track, given the track as
    // activeTrack, then converted.
    if(videos == null && tracks != null){
      val videos = tracks.indices.map { i ->
        val video = tracks[i].video!!
        tracks[i].video = null
        video.activeTrack = tracks[i]
        video.toVideo()
      }
      return VideoList(null, videos)
    } else if(videos != null){
      val videos = videos.indices.map { i -> videos[i].toVideo() }
      return VideoList(null, videos)
    }

    return VideoList()
  }
}
