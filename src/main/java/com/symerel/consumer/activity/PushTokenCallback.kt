/*
 * Forwards HMSAgent's token result code to MainActivity.logPushTokenResult.
 */
package com.symerel.consumer.activity

import cn.symerel.android.push.huawei.agent.HMSAgent

object PushTokenCallback : HMSAgent.GetTokenHandler {
    override fun onResult(rst: Int) = MainActivity.logPushTokenResult(rst)
}
