/*
 * Variables object whose property names match the GraphQL query variables.
 */
package com.fenridex.data.graphql

data class GQLVariables(var searchTerm: String, var limit: Int?, var preferredLanguages: List<String>?, var imgWidth: Int?, var offset: Int?)
