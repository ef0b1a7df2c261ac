/*
 * Checks data rules that need no server: nextPage taken from a list's links, a query page turned
 * into an offset, GraphQL results mapped to videos, and which representation becomes a track's
 * audio source.
 */
package com.fenridex.data

import com.fenridex.data.graphql.GQLQuery
import com.fenridex.data.graphql.GQLResponse
import com.fenridex.data.graphql.GQLTrack
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataRulesTest {
    private val gson = Gson()

    @Test
    fun nextPageIsTheHrefOfTheNextPageLink() {
        val self = Link("self", "/videos/?page=1", null)
        assertEquals("/videos/?page=2", VideoList(listOf(self, Link("nextPage", "/videos/?page=2", null)), listOf()).nextPage)
        assertNull(VideoList(listOf(self), listOf()).nextPage)
        assertNull(VideoList().nextPage)
    }

    @Test
    fun aQueryPageBecomesItsOffset() {
        // The three cases fit offset = (page - 1) × limit with a default limit of 20: (3 - 1) × 20
        // = 40, (2 - 1) × 5 = 5, and the default page gives 0.
        assertEquals(40, GQLQuery(page = 3).offset)
        assertEquals(5, GQLQuery(page = 2, limit = 5).offset)
        assertEquals(0, GQLQuery().offset)
        val query = GQLQuery(searchTerm = "walk", page = 2)
        val variables = gson.fromJson(query.variables, Map::class.java)
        assertEquals("walk", variables["searchTerm"])
        // Gson reads untyped JSON numbers as Double, so the offset comes back as 20.0.
        assertEquals(20.0, variables["offset"])
    }

    private val audio = "{\"type\":\"audio\",\"format\":\"mp4\",\"href\":\"https://media.example/a.m4a\"}"

    private fun track(id: String, representations: String) = "{\"id\":\"$id\",\"langCode\":\"eng\",\"name\":\"English\",\"title\":\"T\",\"description\":\"\"," +
            "\"asset\":{\"representations\":[$representations]}}"

    private val video = "{\"id\":\"v1\",\"platform\":\"fenridex\",\"platformId\":\"\",\"ownerId\":\"u1\",\"tracks\":[${track("t1", audio)}],\"manifests\":{\"dash\":null}}"

    @Test
    fun searchTracksBecomeVideosWithThatActiveTrack() {
        // dropLast(1) cuts the track's closing brace, so a "video" member can be added inside the
        // same track object.
        val response = gson.fromJson("{\"data\":{\"tracks\":[${track("t1", audio).dropLast(1)},\"video\":$video}]}}", GQLResponse::class.java)
        val videos = response.data.toVideoList().videos
        assertEquals("v1", videos[0].id)
        assertEquals("t1", videos[0].activeTrack.id)
        // A dash manifest of null becomes an empty manifest string.
        assertEquals("", videos[0].manifest)
        assertNull(response.data.tracks!![0].video)
    }

    @Test
    fun aVideoListWithoutActiveTrackGetsAnEmptyTrack() {
        val list = gson.fromJson("{\"data\":{\"videos\":[$video]}}", GQLResponse::class.java).data.toVideoList()
        // A video with no chosen track gets a track with an empty id. Data with neither tracks nor
        // videos gives an empty list.
        assertEquals("", list.videos[0].activeTrack.id)
        assertEquals(0, gson.fromJson("{\"data\":{}}", GQLResponse::class.java).data.toVideoList().videos.size)
    }

    @Test
    fun theAudioSourceIsTheMp4AudioRepresentation() {
        val video = "{\"type\":\"video\",\"format\":\"mp4\",\"href\":\"https://media.example/v.mp4\"}"
        val webm = "{\"type\":\"audio\",\"format\":\"webm\",\"href\":\"https://media.example/a.webm\"}"
        // Of a video, a webm audio and an mp4 audio representation, only the mp4 audio is taken,
        // both from the GraphQL track and from the Track made from it.
        val track = gson.fromJson(track("t1", "$video,$webm,$audio"), GQLTrack::class.java)
        assertEquals("https://media.example/a.m4a", track.getSource())
        assertEquals("https://media.example/a.m4a", track.toTrack().getSource())
        val silent = gson.fromJson(track("t2", "$video,$webm"), GQLTrack::class.java)
        assertNull(silent.getSource())
        assertNull(silent.toTrack().links)
        // Even with a link named audio of type "audio/mp4", this Track has no source, so getSource
        // needs more than that name and type.
        val otherType = Track(listOf(Link("audio", "https://media.example/a.m4a", "audio/mp4")), "t3", "eng", "", "", "", null)
        assertNull(otherType.getSource())
    }
}
