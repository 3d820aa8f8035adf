// Stand-in for the Tongdun SDK's logger: writes to android.util.Log.
package cn.tongdun.android.shell.utils

import android.util.Log

object LogUtil {
    @JvmStatic
    fun e(message: String) {
        Log.e("TD", message)
    }
}
