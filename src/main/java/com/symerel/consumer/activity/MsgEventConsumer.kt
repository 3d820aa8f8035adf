/*
 * An RxJava consumer that passes each MsgEvent to MainActivity.handleMsgEvent.
 */
package com.symerel.consumer.activity

import com.symerel.consumer.msg.MsgEvent
import io.reactivex.functions.Consumer

class MsgEventConsumer(private val activity: MainActivity) : Consumer<MsgEvent> {
    override fun accept(event: MsgEvent) = activity.handleMsgEvent(event)
}
