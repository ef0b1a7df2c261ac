/*
 * Holds default values and the GraphQL query strings for fetching tracks and videos. QUERY_SEARCH
 * returns the tracks that match a search term, with each track's video, owner and the video's
 * other tracks nested inside. QUERY_VIDEO_LIST returns videos with all their tracks, plus one
 * track chosen by preferred languages.
 */
package com.fenridex.data.graphql

import com.fenridex.fenridex.LanguageManager

/**
 * Declared var, so it can be reassigned at runtime, unlike the other values here.
 */
var COMPAT_AUDIO_TYPE = "audio/mp4; codecs=mp4a.40.2; channels=2"
val DEFAULT_VAL_IMG_WIDTH = 720
val DEFAULT_VAL_SEARCHTERM = "fenridex"
val DEFAULT_VAL_LIMIT = 20
/**
 * Evaluated once, when this file's top-level values are first initialized; it is not re-read from
 * LanguageManager afterwards.
 */
val DEFAULT_VAL_PREF_LANGS = LanguageManager.preferredLanguages
/**
 * An ordinary string, so each variable's $ is escaped as \$. Audio representations are filtered
 * with type "audio", both on the matched track and on the video's tracks.
 */
val QUERY_SEARCH = "query (\$searchTerm: String!, \$preferredLanguages: [String!], \$limit: Int, \$imgWidth: Int, \$offset: Int) { tracks(query: \$searchTerm, languages: \$preferredLanguages, limit: \$limit, offset:\$offset, uniqueVideos:true) { id langCode name title description thumbnail(width: \$imgWidth) { href } background(width: \$imgWidth) { href } asset { id representations(type: \"audio\") { type format href } } video { id platform platformId manifests { dash hls } thumbnail(width: \$imgWidth) { href } asset { type } ownerId languages tracks { id langCode name title description thumbnail(width: \$imgWidth) { href } background(width: \$imgWidth) { href } asset { id representations(type: \"audio\") { type format href } } } owner { id name bio avatar(width: \$imgWidth) { href } background(width: \$imgWidth) { href } } } } } "
/**
 * A raw string, where ${'$'} yields a literal $. Unlike QUERY_SEARCH, searchTerm is optional here
 * and no offset variable is declared.
 */
val QUERY_VIDEO_LIST = """query (${'$'}searchTerm: String, ${'$'}limit: Int, ${'$'}imgWidth: Int, ${'$'}preferredLanguages: [String!]) { videos(query: ${'$'}searchTerm, limit: ${'$'}limit) { id platform platformId manifests { dash hls } thumb thumbnail(width: ${'$'}imgWidth) { fileName href created type format width height } ownerId owner { id email name bio avatar { fileName href created type format width height } background { fileName href created type format width height } }tracks { id langCode name title description thumb thumbnail(width: ${'$'}imgWidth) { fileName href created type format width height } asset { type representations { fileName href created type format width height duration codec bitrate channels fps } colors { dominant start end } } } track(preferredLanguages: ${'$'}preferredLanguages) { id langCode name title description thumb thumbnail(width: ${'$'}imgWidth) { fileName href created type format width height } asset { type representations { fileName href created type format width height duration codec bitrate channels fps } colors { dominant start end } } } } }"""
