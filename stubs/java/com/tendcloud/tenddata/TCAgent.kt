// Stand-in for the TalkingData SDK (no analytics server here): init only logs that it ran.
package com.tendcloud.tenddata

import android.content.Context
import android.util.Log

object TCAgent {
    @JvmStatic
    fun init(context: Context, appId: String, channel: String) {
        Log.i("TCAgent", "init $appId/$channel for ${context.packageName}")
    }
}
