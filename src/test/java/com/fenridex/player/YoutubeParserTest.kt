/*
 * Checks YoutubeParser.convert on form-encoded get_video_info bodies. Each stream entry is itself
 * form-encoded and comma-joined, and the list is URL-encoded again as the field's value. The tests
 * show that adaptive formats win over plain ones and that plain formats are the fallback, with sig
 * passed on as signature. They also show that player_response JSON is read when there is no stream
 * map.
 */
package com.fenridex.player

import com.fenridex.player.QualityLevel.Audio
import com.fenridex.player.QualityLevel.High
import com.fenridex.player.QualityLevel.Small
import com.fenridex.player.QualityLevel.VeryHigh
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.URLEncoder

class YoutubeParserTest {
    private fun enc(text: String) = URLEncoder.encode(text, "UTF-8")

    /**
     * Encoding the joined list keeps the entries' own & and = from splitting the outer form.
     */
    private fun streams(vararg entries: String) = enc(entries.joinToString(","))

    private fun stream(itag: Int, extra: String = "") = "itag=$itag&url=" + enc("https://media.example/v?itag=$itag") + extra

    private fun url(itag: Int) = "https://media.example/v?itag=$itag"

    @Test
    fun dashFormatsComeFirst() {
        val info = "status=ok&url_encoded_fmt_stream_map=" + streams(stream(18)) +
                "&adaptive_fmts=" + streams(stream(137), stream(140))
        assertEquals(mapOf(VeryHigh to url(137), Audio to url(140)), YoutubeParser.convert(info))
    }

    @Test
    fun plainFormatsAreTheFallbackAndASignatureIsPassedOn() {
        val info = "url_encoded_fmt_stream_map=" + streams(stream(5), stream(18, "&sig=" + enc("ab+c")), stream(22))
        // enc gives ab%2Bc, yet the expected URL ends in signature=ab+c, so the + must survive
        // both decodings unescaped. Itag 5 maps to no quality level and is dropped.
        assertEquals(mapOf(Small to url(18) + "&signature=ab+c", High to url(22)), YoutubeParser.convert(info))
    }

    @Test
    fun thePlayerResponseIsReadWhenThereIsNoStreamMap() {
        fun response(adaptive: String) = "status=ok&player_response=" + enc("{\"streamingData\":{\"adaptiveFormats\":[$adaptive]," +
                "\"formats\":[{\"itag\":22,\"url\":\"${url(22)}\"}]}}")
        assertEquals(mapOf(VeryHigh to url(137)), YoutubeParser.convert(response("{\"itag\":137,\"url\":\"${url(137)}\"}")))
        // With an empty adaptiveFormats array, the formats list is used instead.
        assertEquals(mapOf(High to url(22)), YoutubeParser.convert(response("")))
        assertEquals(emptyMap<QualityLevel, String>(), YoutubeParser.convert("status=fail"))
    }
}
