package cn.symerel.android.core

import java.util.UUID

/**
 * Push registration of this device: the channel and its token.
 */
class AppContext {
    private var channel: String? = null
    private var token: String? = null
    private val defaultPushId = UUID.randomUUID().toString()

    fun a(channel: String?, token: String?) {
        this.channel = channel
        this.token = token
    }

    fun d(): String? = channel

    fun e(): String? = token

    /** The push id used when no channel token is known. */
    fun a(): String = defaultPushId

    companion object {
        @JvmField
        val m = AppContext()
    }
}
