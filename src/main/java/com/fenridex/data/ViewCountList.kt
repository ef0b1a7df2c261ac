/*
 * Wraps a views list of LanguageWithView entries as one object.
 */
package com.fenridex.data

data class ViewCountList(
    val views: List<LanguageWithView>
)
