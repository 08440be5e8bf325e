/*
 * Process-wide mutable login and user state, shared by reference across the app.
 */
package com.brireno.talku.constants

object AppState {
    var isLoggedIn: Boolean = false
    var userId: String? = null
    var token: String? = ""
    var avatarUrl: String? = ""
    var placeholderText: String? = null
    var placeholderCode = 0
    var placeholderLevel = 0
}
