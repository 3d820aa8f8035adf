/*
 * Posts the request object itself on the default RxBus, where a listener matches it by class.
 */
package com.symerel.consumer.account.route

import com.symerel.consumer.msg.RxBus

/**
 * Asks the one-key login component (not part of this program) to sign in; it listens on [RxBus].
 */
class OnekeyLoginRequest {
    fun post() = RxBus.getDefault().post(this)
}
