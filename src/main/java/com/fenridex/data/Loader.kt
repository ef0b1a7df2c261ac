/*
 * Fetches videos, tracks, users and view counts from a REST API with Fuel, and runs searches
 * against a separate GraphQL endpoint. Each request method wraps Fuel's asynchronous callback in a
 * Kovenant deferred and returns its promise at once. That promise is rejected on a transport error
 * and otherwise resolved with the body parsed by Gson. The composition methods chain these
 * promises with bind and then, attaching tracks or an owner to a video or to every video in a list
 * through copy. The init block sets the base path that the relative URLs depend on, and it runs on
 * first use of Loader, before any of its requests.
 */
package com.fenridex.data

import com.fenridex.API_BASE
import com.fenridex.MSG_NO_SEARCH_RESULTS
import com.fenridex.fenridex.LanguageManager
import com.fenridex.data.graphql.GQLQuery
import com.fenridex.data.graphql.GQLResponse
import com.fenridex.data.graphql.QUERY_SEARCH
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.all
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.then
import nl.komponents.kovenant.functional.bind

object Loader {
    /**
     * The one shared instance parses every response body and also serializes the search request.
     */
    val gson = Gson()

    init {
        // FuelManager.instance is a process-wide singleton, so this base path applies to any
        // request that goes through it, not only to the ones made here.
        FuelManager.instance.apply {
            basePath = API_BASE

        }
    }

    /**
     * The default lists videos; getRelatedVideos and getVideosByUser reuse this method with query
     * strings, so getRelatedVideos("abc") requests /videos/?limit=10&related=abc under the base
     * path.
     */
    fun getVideoList(url: String = "/videos/"): Promise<VideoList, Exception> {
        val deferred = deferred<VideoList, Exception>()
        // The callback runs later, so callers must consume the returned promise instead of
        // expecting data when the call returns.
        url.httpGet().responseString { _, _, result ->
            val (data, error) = result
            if(error!=null) {
                deferred.reject(error)
                return@responseString
            }
            // When error is null the result succeeded, which is why data is treated as non-null
            // here.
            val videoList = gson.fromJson<VideoList>(data!!)
            deferred.resolve(videoList)
        }
        return deferred.promise
    }

    fun getRelatedVideos(videoId: String): Promise<VideoList, Exception> {
        return getVideoList("/videos/?limit=10&related=$videoId")
    }

    fun getVideosByUser(userId: String): Promise<VideoList, Exception> {
        return getVideoList("/videos/?limit=10&owner=$userId")
    }

    fun getViews(videoId: String): Promise<ViewCountList, Exception> {
        val deferred = deferred<ViewCountList, Exception>()
        "/videos/$videoId/views/".httpGet().responseString { _, _, result ->
            val (data, error) = result
            if (error != null) {
                deferred.reject(error)
                return@responseString
            }
            // A JSON parse failure here rejects the promise directly. In the other loaders Fuel
            // hands the exception back to the handler as a failure, which rejects too.
            try {
                val videoList = gson.fromJson<ViewCountList>(data!!)
                deferred.resolve(videoList)
            } catch(e: Exception) {
                deferred.reject(e)
            }
        }
        return deferred.promise
    }

    fun postView(trackId: String): Promise<String, Exception> {
        val deferred = deferred<String, Exception>()
        "/tracks/$trackId/_view".httpPost().responseString { _, _, result ->
            val (data, error) = result
            if (error != null) {
                deferred.reject(error)
                return@responseString
            }
            // An empty body is not an error; the caller then receives the literal "No Content".
            deferred.resolve(data ?: "No Content")
        }
        return deferred.promise
    }

    fun getSearch(query: String, page: Int=1): Promise<VideoList, Exception> {
        val deferred = deferred<VideoList, Exception>()
        // The body carries the search term, the preferred language list, the page number and the
        // query text in one JSON object.
        val searchRequest = gson.toJson(GQLQuery(searchTerm = query,prefLangs = LanguageManager.preferredLanguages, page = page, query = QUERY_SEARCH))
        "https://api.videohub.example/graphql".httpPost()
                .header(mapOf("Content-Type" to "application/json"))
                .body(searchRequest)
                .responseString { _, _, result ->
                    val (data, error) = result
                    if (error != null) {
                        deferred.reject(error)
                        return@responseString
                    }

                    val searchResult = gson.fromJson<GQLResponse>(data!!)
                    // Null or empty tracks become a rejection, so a search with no hits, or a page
                    // past the last one, reaches callers as a failure carrying
                    // MSG_NO_SEARCH_RESULTS rather than as an empty list.
                    if(searchResult.data.tracks.isNullOrEmpty()) {
                        deferred.reject(Exception(MSG_NO_SEARCH_RESULTS))
                    } else deferred.resolve(searchResult.data.toVideoList())
                }
        return deferred.promise
    }

    fun getVideo(videoId: String): Promise<Video, Exception> {
        val deferred = deferred<Video, Exception>()
        "/videos/$videoId".httpGet().responseString { _, _, result ->
            val (data, error) = result
            if (error != null) {
                deferred.reject(error)
                return@responseString
            }
            val video = gson.fromJson<Video>(data!!)
            deferred.resolve(video)
        }
        return deferred.promise
    }

    fun getTracksForVideo(videoId: String): Promise<TrackList, Exception> {
        val deferred = deferred<TrackList, Exception>()
        "/tracks/?video=$videoId".httpGet().responseString { _, _, result ->
            val (data, error) = result
            if (error != null) {
                deferred.reject(error)
                return@responseString
            }
            val tracks = gson.fromJson<TrackList>(data!!)
            deferred.resolve(tracks)
        }
        return deferred.promise
    }

    fun getVideoListWithTracks(promise: Promise<VideoList, Exception>): Promise<VideoList, Exception> {
        // bind waits for the list, then starts one track request per video; all fails as soon as
        // any of them fails, so a single bad video rejects the whole list.
        return promise.bind { videoList ->
            all(videoList.videos.map{getVideoWithTracks(it)}).then {
                videoList.copy(videos = it)
            }
        }
    }

    fun getVideoWithTracks(promise: Promise<Video, Exception>, vlang: String = LanguageManager.preferredLanguage): Promise<Video, Exception> {
        // The vlang default is read from LanguageManager at call time, not when Loader is created.
        return promise.bind { getVideoWithTracks(it, vlang) }
    }

    fun getVideoWithTracks(video: Video, vlang: String = LanguageManager.preferredLanguage): Promise<Video, Exception> {
        return getTracksForVideo(video.id) then {
            // Prefer the requested language, then the best matching one, then the first track
            val blang = LanguageManager.findBestLangCode(it.tracks)
            // For example, with vlang "de", tracks en and fr, and "fr" as the best match, the fr
            // track becomes active.
            val vtrack = it.tracks.find {t -> t.langCode == vlang} ?: it.tracks.find {t -> t.langCode == blang}
            // If neither code matches, the first track is used; an empty track list makes first()
            // throw inside then, which rejects the returned promise.
            val track = vtrack ?: it.tracks.first()
            video.copy(tracks = it.tracks, activeTrack = track)
        }
    }

    fun getUser(userId: String): Promise<User, Exception> {
        val deferred = deferred<User, Exception>()
        "/users/$userId".httpGet().responseString { _, _, result ->
            val (data, error) = result
            if (error != null) {
                deferred.reject(error)
                return@responseString
            }

            val user = gson.fromJson<User>(data!!)
            deferred.resolve(user)
        }
        return deferred.promise
    }

    fun getVideoListWithOwner(promise: Promise<VideoList, Exception>): Promise<VideoList, Exception> {
        // Same fan-out as getVideoListWithTracks, but each video triggers one user request for its
        // owner.
        return promise.bind { videoList ->
            all(videoList.videos.map { getVideoWithOwner(it) }).then {
                videoList.copy(videos = it)
            }
        }
    }

    fun getVideoWithOwner(promise: Promise<Video, Exception>): Promise<Video, Exception> {
        return promise.bind { getVideoWithOwner(it) }
    }

    fun getVideoWithOwner(video: Video): Promise<Video, Exception> {
        // The owner is fetched by ownerId; if that request fails, the video promise fails with it.
        return getUser(video.ownerId) then { video.copy(owner = it) }
    }
}
