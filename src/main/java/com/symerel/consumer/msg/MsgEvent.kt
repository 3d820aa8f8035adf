package com.symerel.consumer.msg

/**
 * A tagged message on [RxBus]: b() is the tag, a() the data.
 */
class MsgEvent(private val tag: String, private val data: Any?) {
    fun b(): String = tag

    fun a(): Any? = data
}
