/*
 * Calls the listener for each bus MsgEvent tagged "user_login_status_update_tag" while the
 * activity is not destroyed. A null activity filters out every event.
 */
package com.symerel.consumer.utils

import android.app.Activity
import com.symerel.consumer.msg.MsgEvent
import com.symerel.consumer.msg.RxBus

/**
 * Tells the home screen when the sign-in state changes.
 */
class HomePageManager(private val activity: Activity?) {
    interface HomePageListener {
        fun onLoginStatusChanged()
    }

    fun setHomePageListener(listener: HomePageListener) {
        RxBus.getDefault().toObservable(MsgEvent::class.java)
            .filter { it.tag == "user_login_status_update_tag" && activity?.isDestroyed == false }
            .subscribe { listener.onLoginStatusChanged() }
    }
}
