/*
 * Defines app-wide constants: service URLs, a user agent string, message codes for manifest
 * loading, and error strings.
 */
package com.fenridex

val API_BASE = "https://fenridex.com/v1"
val ENV_URL = "https://fenridex.com"
/**
 * String.format fills %1s with the video segment of the path.
 */
val MANIFEST_URL = "${API_BASE}/videos/%1s/dash.mpd"
val MANIFEST_URL_LOCAL = "http://192.168.1.190:8080/dash2.mpd"
val SHOW_ERROR_DIALOGS = false

val USER_AGENT = "fenridex_android_app@1.1.5, running on ${System.getProperty("http.agent")}"

val MSG_DASH_MANIFEST_READY = 256
val MSG_DASH_MANIFEST_ERROR = 257

// error messages
val MSG_NO_VIDEO_SRC = "0x0102"
val MSG_NO_SEARCH_RESULTS = "No Search Results"
