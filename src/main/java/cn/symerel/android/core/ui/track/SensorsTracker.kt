/*
 * Collects the subclass's fields by reflection into a JSONObject and sends it through the Sensors
 * SDK under the subclass's event name.
 */
package cn.symerel.android.core.ui.track

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Sends [getSensorsTrackName] to Sensors with the subclass's own fields as properties.
 */
abstract class SensorsTracker {
    abstract fun getSensorsTrackName(): String

    fun track() {
        val properties = JSONObject()
        // declaredFields holds only the runtime class's own fields, not inherited ones; a null
        // value makes JSONObject.put drop that key.
        for (field in javaClass.declaredFields) {
            field.isAccessible = true
            properties.put(field.name, field.get(this))
        }
        SensorsDataAPI.sharedInstance().track(getSensorsTrackName(), properties)
    }
}
