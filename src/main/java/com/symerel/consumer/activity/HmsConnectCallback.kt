/*
 * Forwards HMSAgent's connect result code to MainActivity.logHmsConnectResult.
 */
package com.symerel.consumer.activity

import cn.symerel.android.push.huawei.agent.HMSAgent

object HmsConnectCallback : HMSAgent.ConnectHandler {
    override fun onConnect(rst: Int) = MainActivity.logHmsConnectResult(rst)
}
