/*
 * Starts TalkingData's TCAgent with the application context, the package name and the "official"
 * label.
 */
package com.symerel.consumer.init

import com.symerel.consumer.managers.GlobalData
import com.tendcloud.tenddata.TCAgent

class InitTalkingData {
    fun init() {
        val context = GlobalData.context
        TCAgent.init(context, context.packageName, "official")
    }
}
