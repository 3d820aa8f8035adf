/*
 * Forwards requests only while the activity is non-null and not finishing. pageName and screenName
 * are only stored here.
 */
package com.symerel.consumer.utils

import android.app.Activity

/**
 * Finds the hotels near the user for a page: requestLocation() asks [locationHelper] for a fix.
 */
class HomePageNearByHelper(private val activity: Activity?, private val locationHelper: LocationHelper) {
    var pageName: String? = null
    var screenName: String? = null

    fun requestLocation() {
        if (activity?.isFinishing == false) {
            locationHelper.requestLocation()
        }
    }
}
