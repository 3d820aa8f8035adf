package com.symerel.consumer.utils

import android.app.Activity

/**
 * Finds the hotels near the user for a page: c() asks [locationHelper] for a fix.
 */
class HomePageNearByHelper(private val activity: Activity?, private val locationHelper: LocationHelper) {
    var pageName: String? = null
        private set
    var screenName: String? = null
        private set

    fun a(pageName: String) {
        this.pageName = pageName
    }

    fun b(screenName: String) {
        this.screenName = screenName
    }

    fun c() {
        if (activity?.isFinishing == false) {
            locationHelper.b()
        }
    }
}
