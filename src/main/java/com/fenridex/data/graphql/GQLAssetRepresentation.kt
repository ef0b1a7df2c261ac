/*
 * Describes one file variant of an asset: its file name and href plus the media fields GQLAsset
 * also carries, without id, tags or owner.
 */
package com.fenridex.data.graphql

import java.util.Date

data class GQLAssetRepresentation(
    val fileName: String,
    val href: String,
    val created: Date,
    val type: String,
    val format: String,
    val duration: Float,
    val codec: String,
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val fps: String,
    val channels: Int
)
