/*
 * Holds a GraphQL request whose JSON variables string Gson builds from the search and paging
 * fields at construction.
 */
package com.fenridex.data.graphql

import com.google.gson.Gson

data class GQLQuery constructor(var operationName: String? = null,
                                var variables: String? = null,

                                var searchTerm: String = DEFAULT_VAL_SEARCHTERM,
                                var limit: Int? = DEFAULT_VAL_LIMIT,
                                var prefLangs: List<String>? = DEFAULT_VAL_PREF_LANGS,
                                var imgWidth: Int? = DEFAULT_VAL_IMG_WIDTH,

                                var offset: Int = 0,
                                var page: Int? = null,

                                var query: String? = QUERY_VIDEO_LIST) {
    init {
        val gson = Gson()

        // A page number overrides any offset passed in: page 3 with limit 20 gives offset (3 - 1)
        // * 20 = 40, and page 1 gives 0.
        if (this.page != null) {
            this.offset = (this.page!! - 1) * this.limit!!
        }

        // This runs only in init, so later changes to the fields leave variables unchanged.
        this.variables = gson.toJson(
                GQLVariables(
                        this.searchTerm,
                        this.limit,
                        this.prefLangs,
                        this.imgWidth,
                        this.offset
                )
        )
    }
}
