/*
 * Turns a URL-encoded video info query string into a map from QualityLevel to stream URL. convert
 * decodes the string with getQueryMap and reads each format entry, keyed by its numeric itag. It
 * then renames the itags through the tag tables, trying DASH mp4, then plain mp4, and then the
 * JSON in player_response. It returns the first of these that is non-empty.
 */
package com.fenridex.player

import com.fenridex.data.youtube.YTPlayerResponse
import com.fenridex.player.QualityLevel.*
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder

object YoutubeParser {

    enum class QualityType {
        Mp4,
        Mp4Dash,
        Webm,
        WebmDash
    }

    val gson = Gson()

    /**
     * Each tag table maps an itag to a QualityLevel and serves both as the filter and as the
     * rename, so an entry with itag 22 comes out under High.
     */
    val mp4Tags = mapOf(
            17 to Crappy,
            36 to VerySmall,
            18 to Small,
            22 to High)

    val mp4DashTags = mapOf(
            140 to Audio,
            160 to Crappy,
            133 to VerySmall,
            134 to Small,
            135 to Medium,
            136 to High,
            137 to VeryHigh,
            264 to VeryHighPlus,
            138 to Ultra)

    val webmTags = mapOf(43 to Small)


    val webmDashTags = mapOf(242 to VerySmall,
            243 to Small,
            244 to Medium,
            247 to High,
            248 to VeryHigh,
            271 to VeryHighPlus,
            313 to Ultra)

    fun convert(data: String): Map<QualityLevel, String> {

        val queryMap = getQueryMap(data)

        // This is null when url_encoded_fmt_stream_map is missing, and then adaptive_fmts is
        // skipped too, leaving only player_response.
        val allQualities = queryMap["url_encoded_fmt_stream_map"]?.split(",")?.toMutableList()?.let { list ->

            queryMap["adaptive_fmts"]?.apply {
                list.addAll(split(","))
            }

            list.map { it ->
                getQueryMap(it).let {
                    // Each list entry is itself a query string; without url or itag the !! throws.
                    // An entry url=a&sig=b yields "a&signature=b".
                    var url = it["url"]!!
                    it["sig"]?.apply { url += "&signature=" + this }
                    // If two entries share an itag, toMap keeps the later URL.
                    it["itag"]!!.toInt() to url
                }
            }.toMap()
        }


        // DASH formats are preferred; the plain mp4 formats are the fallback
        allQualities?.asSequence()?.filter { mp4DashTags.containsKey(it.key) }
                ?.associate { mp4DashTags[it.key]!! to it.value }?.let {

                    // This return leaves convert itself, not just the lambda.
                    if (it.isNotEmpty()) return it
                }

        allQualities?.asSequence()?.filter { mp4Tags.containsKey(it.key) }?.associate { mp4Tags[it.key]!! to it.value }?.let {

            // An empty plain map falls through to player_response.
            if (it.isNotEmpty()) return it
        }

        queryMap["player_response"]?.apply {

            val playerResponse = gson.fromJson<YTPlayerResponse>(this, object : TypeToken<YTPlayerResponse>() {}.type)

            playerResponse.streamingData.adaptiveFormats.filter { mp4DashTags.containsKey(it.itag) }.asSequence().associate { mp4DashTags[it.itag]!! to it.url }.let {
                if (it.isNotEmpty()) return it
            }


            playerResponse.streamingData.formats.filter { mp4Tags.containsKey(it.itag) }.asSequence().associate { mp4Tags[it.itag]!! to it.url }.let {
                if (it.isNotEmpty()) return it
            }
        }




        // Reached when no source holds any itag from the mp4 tables.
        return emptyMap()
    }

    /**
     * If a key repeats, toMap keeps its last value.
     */
    fun getQueryMap(queryString: String, charsetName: String = "UTF-8") = queryString.split("&")
            .asSequence()
            .map { pair ->
                pair.split("=").let {
                    val key = it[0]
                    // A pair without '=', such as the empty one after a trailing '&', gets an empty
                    // value. Decoding already turns '+' into a space, so an encoded plus stays a plus.
                    val value = URLDecoder.decode(it.getOrElse(1) { "" }, charsetName)
                    key to value
                }
            }
            .toMap()
}
