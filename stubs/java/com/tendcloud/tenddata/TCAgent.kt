// Stand-in for the TalkingData SDK (no analytics server here): init only records that it ran.
package com.tendcloud.tenddata

import android.content.Context
import android.util.Log

object TCAgent {
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun init(context: Context, appId: String, channel: String) {
        initialized = true
        Log.i("TCAgent", "init $appId/$channel for ${context.packageName}")
    }
}
