/*
 * Posts the request object itself on the default RxBus, where a listener matches it by class.
 */
package cn.symerel.android.core.route

import com.symerel.consumer.msg.RxBus

/**
 * Asks the debug tool component (not part of this program) to open; it listens on [RxBus].
 */
class DebugToolRequest {
    fun post() = RxBus.getDefault().post(this)
}
