/*
 * Manifest URLs for one video; either may be null.
 */
package com.fenridex.data.graphql

data class GQLVideoManifests(var dash: String?, var hls: String?)
