/*
 * Holds one track's metadata and its links, which Gson reads from the JSON key "$links" and may be
 * null.
 */
package com.fenridex.data

import com.google.gson.annotations.SerializedName

data class Track(
    @SerializedName("\$links") val links: List<Link>?,
    val id: String,
    val langCode: String,
    val name: String,
    val title: String,
    val description: String,
    val thumb:String?) {

    constructor():this(null,"","","","","",null)
    constructor(langCode: String):this(null,"",langCode,"","","",null)

    /**
     * Returns the href of the first link whose type exactly equals the audio type string, or null
     * if there is no match or links is null.
     */
    fun getSource():String? {
        return links?.firstOrNull {
            it.type == "audio/mp4; codecs=mp4a.40.2; channels=2"
        }?.href
    }
}
