/*
 * Requests YouTube's get_video_info endpoint for a video ID and turns the response body into a map
 * from QualityLevel to string through YoutubeParser.convert. The request runs asynchronously, and
 * the returned promise is resolved or rejected when it completes.
 */
package com.fenridex.player

import com.github.kittinunf.fuel.httpGet
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred

import java.util.Locale

object YoutubeLoader {

    val EL_TYPE = "embedded"

    val PS_TYPE = "default"

    val GL_TYPE = "us"

    /**
     * Read once when the object initializes, then used for both the hl parameter and the
     * Accept-Language header.
     */
    val language = Locale.getDefault().language

    fun getYoutubeVideoData(videoId: String): Promise<Map<QualityLevel, String>, Exception> {

        val promise = deferred<Map<QualityLevel, String>, Exception>()

        "https://www.youtube.com/get_video_info".httpGet(
                listOf(
                        "el" to EL_TYPE,
                        "ps" to PS_TYPE,
                        "gl" to GL_TYPE,
                        "hl" to language,
                        "video_id" to videoId))
                .header(mapOf("Accept-Language" to language))
                .responseString { _, _, result ->
                    result.fold({
                        // Fuel hands an exception thrown by convert here back to this handler as
                        // a failure, which rejects the promise.
                        val converted = YoutubeParser.convert(it)
                        promise.resolve(converted)
                    }, {
                        promise.reject(it)
                    })
                }
        // Returned before the request finishes; callers attach handlers to the promise to learn
        // the outcome.
        return promise.promise
    }

}
