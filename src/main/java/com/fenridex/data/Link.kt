/*
 * Describes one link by its relation and target, with an optional media type.
 */
package com.fenridex.data

data class Link(
    val rel:String,
    val href:String,
    val type:String?
)
