/*
 * Builds a two-line page in code: a location line filled from LocationHelper through the callbacks
 * interface, and a hot-hotel list read from the cache. Location is requested only by
 * fetchLocationData or an allowed permission, and the helper is stopped in onStop.
 */
package com.symerel.consumer.homepage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.symerel.consumer.launcher.R
import com.baidu.location.BDLocation
import com.symerel.consumer.cache.CacheManager
import com.symerel.consumer.fragment.BaseFragment
import com.symerel.consumer.interfaces.LocationConnectionCallbacks
import com.symerel.consumer.utils.LocationHelper
import org.json.JSONArray

/**
 * The home page: where the user is and the cached hot hotels.
 */
class HomePageFragment : BaseFragment(), LocationConnectionCallbacks {
    private val locationHelper = LocationHelper()
    private var locationView: TextView? = null
    private var hotelsView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        // The views are null until this runs, so refresh calls made before it change nothing.
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        locationView = TextView(context).also { layout.addView(it) }
        hotelsView = TextView(context).also { layout.addView(it) }
        refreshHomePageData()
        return layout
    }

    fun refreshHomePageData() {
        // When nothing is cached, the text reads as "[]", an empty list; cached text that is not a
        // JSON array makes JSONArray throw JSONException.
        val hotels = JSONArray(CacheManager.get("HomeHotHotelBean") ?: "[]")
        // Shows one hotelName per line; optString yields "" for an entry without one.
        hotelsView?.text = (0 until hotels.length()).joinToString("\n") { hotels.getJSONObject(it).optString("hotelName") }
    }

    fun backRefreshHomePageData() = refreshHomePageData()

    fun fetchLocationData() {
        // The callbacks are set before the request so that results come back to this fragment.
        locationHelper.callbacks = this
        locationHelper.requestLocation()
    }

    fun clickPermissionAllowLocationEvent() = fetchLocationData()

    fun clickPermissionRefuseLocationEvent() {
        locationView?.setText(R.string.location_off)
    }

    override fun onLocationReceived(location: BDLocation) {
        locationView?.text = getString(R.string.location_at, location.latitude, location.longitude)
    }

    override fun onStop() {
        super.onStop()
        locationHelper.stop()
    }
}
