/*
 * Gets one location fix from the platform LocationManager and hands it to callbacks as a
 * BDLocation built from latitude and longitude. requestLocation either delivers the last known fix
 * at once or listens for the next one. deliver removes the listener before calling back, so each
 * request gives at most one callback, and a null callbacks drops the fix.
 */
package com.symerel.consumer.utils

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import com.baidu.location.BDLocation
import com.symerel.consumer.interfaces.LocationConnectionCallbacks
import com.symerel.consumer.managers.GlobalData

/**
 * Asks the system for a location fix and hands it to the registered callbacks.
 */
class LocationHelper {
    var callbacks: LocationConnectionCallbacks? = null
    /**
     * Looked up from the app context on every use, not cached.
     */
    private val manager get() = GlobalData.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listener = LocationListener { deliver(it) }

    /** Requests a fix: the last known one when there is one, else the next one. */
    fun requestLocation() {
        try {
            // Takes the first enabled provider. If there is none, nothing is delivered and
            // callbacks is never told.
            val provider = manager.getProviders(true).firstOrNull() ?: return
            val last = manager.getLastKnownLocation(provider)
            if (last != null) {
                deliver(last)
            } else {
                // A zero interval and zero distance take the very first update, which deliver then
                // stops.
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            Log.w("LocationHelper", "no location permission", e)
        }
    }

    /** Stops listening for fixes. */
    fun stop() = manager.removeUpdates(listener)

    private fun deliver(location: Location) {
        stop()
        callbacks?.onLocationReceived(BDLocation(location.latitude, location.longitude))
    }
}
