/*
 * Sets up the app process in a fixed order at its start.
 */
package com.symerel.consumer

import android.app.Application
import cn.symerel.android.core.ui.track.UiEvent
import cn.symerel.android.push.ali.tracker.ClickNotificationTracker
import cn.symerel.android.push.ali.tracker.ReceiveNotificationTracker
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.symerel.consumer.managers.GlobalData

/**
 * The app's start: the global context, the Sensors SDK (server URL from the setting
 * "sensors.server.url") and the push trackers.
 */
class ConsumerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs first, since CacheManager, PersistentManager and the push requests read
        // GlobalData.context.
        GlobalData.init(this)
        // System.getProperty falls back to the built-in default when the property is not set.
        SensorsDataAPI.startWithConfigOptions(this,
            SAConfigOptions(System.getProperty("sensors.server.url", "http://localhost:8106/sa")))
        // Events dispatched before these registrations do not reach these trackers.
        UiEvent.register(ClickNotificationTracker())
        UiEvent.register(ReceiveNotificationTracker())
    }
}
