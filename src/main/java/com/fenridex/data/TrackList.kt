/*
 * Groups tracks with their list-level links, which Gson reads from the JSON key "$links".
 */
package com.fenridex.data

import com.google.gson.annotations.SerializedName

data class TrackList(@SerializedName("\$links") val links:List<Link>, val tracks: List<Track>)
