/*
 * Pairs a language code and name with its view count and optional, mutable display text.
 */
package com.fenridex.data

data class LanguageWithView(val langCode: String,
                            val name: String,
                            val views: Long,
                            var viewString:String?="")
