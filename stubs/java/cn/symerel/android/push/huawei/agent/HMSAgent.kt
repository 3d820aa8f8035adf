// Stand-in for the HMS agent (no HMS services on this machine): connect and getToken answer that
// HMS is missing.
package cn.symerel.android.push.huawei.agent

import android.app.Activity

object HMSAgent {
    /** The result code that says HMS is not on this device. */
    const val HMS_MISSING = -1005

    fun interface ConnectHandler {
        fun onConnect(rst: Int)
    }

    fun interface GetTokenHandler {
        fun onResult(rst: Int)
    }

    @JvmStatic
    fun connect(activity: Activity, handler: ConnectHandler) = handler.onConnect(HMS_MISSING)

    object Push {
        @JvmStatic
        fun getToken(handler: GetTokenHandler) = handler.onResult(HMS_MISSING)
    }
}
