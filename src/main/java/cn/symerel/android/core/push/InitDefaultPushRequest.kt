/*
 * Posts the request object itself on the default RxBus, so a listener picks it out by its class.
 */
package cn.symerel.android.core.push

import com.symerel.consumer.msg.RxBus

/**
 * Asks the default push component (not part of this program) to start; it listens on [RxBus].
 */
class InitDefaultPushRequest {
    fun post() = RxBus.getDefault().post(this)
}
