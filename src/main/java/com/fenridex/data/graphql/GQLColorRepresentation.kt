/*
 * Three optional color strings; any may be null, so readers must handle absence.
 */
package com.fenridex.data.graphql

data class GQLColorRepresentation(
    val dominat: String?,
    val start: String?,
    val end: String?
)
