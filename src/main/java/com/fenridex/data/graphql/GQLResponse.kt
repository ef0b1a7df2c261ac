/*
 * Top-level wrapper whose data field holds the parsed query results.
 */
package com.fenridex.data.graphql

data class GQLResponse(val data: GQLResponseList)
