/*
 * Holds one asset's metadata as an immutable value, nesting its file representations, color data
 * and owner; as a data class it gets value-based equals, hashCode and copy.
 */
package com.fenridex.data.graphql

import java.util.Date

data class GQLAsset(
    val id: String,
    val created: Date,
    val modified: Date,
    val tags: List<String>,
    val type: String,
    val format: String,
    val name: String,
    val originalName: String,
    val representations: List<GQLAssetRepresentation>,
    val duration: Float,
    val codec: String,
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val colors: GQLColorRepresentation,
    val fps: String,
    val channels: Int,
    val owner: GQLUser
)
