/*
 * Holds a user's editable profile fields, where avatar and background may be null.
 */
package com.fenridex.data

data class User constructor(
    var id: String,
    var email: String,
    var name: String,
    var bio: String,
    var avatar: String?,
    var background: String?
)
