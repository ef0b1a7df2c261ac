package com.fenridex.data.youtube

/**
 * The parts of YouTube's player_response JSON that YoutubeParser reads; Gson fills them by name.
 */
data class YTPlayerResponse(val streamingData: YTStreamingData)

/**
 * Gson leaves a list that is absent from the JSON null, despite its non-null type.
 */
data class YTStreamingData(val adaptiveFormats: List<YTFormat>, val formats: List<YTFormat>)

data class YTFormat(val itag: Int, val url: String)
