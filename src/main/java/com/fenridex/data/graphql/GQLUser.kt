/*
 * Maps a GraphQL user to User, passing an empty second argument, and an empty string when there is
 * no background.
 */
package com.fenridex.data.graphql

import com.fenridex.data.User

data class GQLUser(var id: String,
                   var name: String,
                   var bio: String,
                   var avatar: GQLAssetRepresentation?,
                   var background: GQLAssetRepresentation?) {
  fun toUser(): User {
    return User(id, "", name, bio, avatar?.href, background?.href ?: "")
  }
}
