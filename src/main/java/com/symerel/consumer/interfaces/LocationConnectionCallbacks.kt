/*
 * HomePageFragment implements this to receive the location that LocationHelper reports.
 */
package com.symerel.consumer.interfaces

import com.baidu.location.BDLocation

interface LocationConnectionCallbacks {
    fun onLocationReceived(location: BDLocation)
}
