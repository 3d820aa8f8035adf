/*
 * Marks the MainActivity for refresh whenever the home page reports a change in login status.
 */
package com.symerel.consumer.activity

import com.symerel.consumer.utils.HomePageManager

class HomePageListenerImpl(private val activity: MainActivity) : HomePageManager.HomePageListener {
    override fun onLoginStatusChanged() = activity.setNeedRefresh(true)
}
