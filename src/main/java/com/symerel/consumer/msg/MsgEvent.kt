package com.symerel.consumer.msg

/**
 * A tagged message on [RxBus].
 */
class MsgEvent(val tag: String, val data: Any?)
