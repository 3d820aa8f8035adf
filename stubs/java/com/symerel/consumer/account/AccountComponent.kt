// Stand-in for the account component's sign-in (no sign-in service here): signs in a stand-in
// user, stores it and hands it on, on the main thread as a real sign-in would answer.
package com.symerel.consumer.account

import android.os.Handler
import android.os.Looper
import com.symerel.consumer.api.model.User
import com.symerel.consumer.managers.UserData
import io.reactivex.functions.Consumer
import java.util.UUID

object AccountComponent {
    fun signIn(consumer: Consumer<User>) {
        Handler(Looper.getMainLooper()).post {
            val user = User(1, "guest", UUID.randomUUID().toString())
            UserData.getInstance().user = user
            consumer.accept(user)
        }
    }
}
