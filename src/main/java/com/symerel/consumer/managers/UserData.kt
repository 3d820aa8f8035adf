/*
 * Keeps the signed-in user as JSON in the private "user" preferences, shared through one instance.
 * Each read parses the stored JSON again. Setting null stores a null string, which removes the
 * key, so the next read gives null.
 */
package com.symerel.consumer.managers

import android.content.Context
import com.google.gson.Gson
import com.symerel.consumer.api.model.User

/**
 * The signed-in user, kept in preferences.
 */
class UserData private constructor() {
    private val prefs get() = GlobalData.context.getSharedPreferences("user", Context.MODE_PRIVATE)

    var user: User?
        get() = prefs.getString("user", null)?.let { Gson().fromJson(it, User::class.java) }
        set(user) = prefs.edit().putString("user", user?.let { Gson().toJson(it) }).apply()

    companion object {
        private val instance = UserData()

        @JvmStatic
        fun getInstance(): UserData = instance

        /** Whether an authed user is signed in. */
        @JvmStatic
        fun isSignedIn(): Boolean = instance.user?.isAuthed() == true
    }
}
