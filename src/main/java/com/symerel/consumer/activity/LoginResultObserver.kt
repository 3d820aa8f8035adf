/*
 * Passes each User it receives to MainActivity.handleUserAuthed.
 */
package com.symerel.consumer.activity

import com.symerel.consumer.api.model.User
import io.reactivex.functions.Consumer

class LoginResultObserver(private val activity: MainActivity) : Consumer<User> {
    override fun accept(user: User) = activity.handleUserAuthed(user)
}
