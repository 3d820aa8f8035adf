/*
 * isAuthed is true only when the token is non-null and non-empty.
 */
package com.symerel.consumer.api.model

class User(var id: Int = 0, var name: String? = null, var authToken: String? = null) {
    fun isAuthed(): Boolean = !authToken.isNullOrEmpty()
}
