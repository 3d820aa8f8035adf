/*
 * Keeps one shared push channel and token for the process, plus a random id made once per instance
 * for use when no token is known.
 */
package cn.symerel.android.core

import java.util.UUID

/**
 * Push registration of this device: the channel and its token.
 */
class AppContext {
    var pushChannel: String? = null
        private set
    var pushToken: String? = null
        private set

    /** The push id used when no channel token is known. */
    val defaultPushId = UUID.randomUUID().toString()

    /**
     * Sets both values together; passing nulls clears the registration.
     */
    fun setPushToken(channel: String?, token: String?) {
        pushChannel = channel
        pushToken = token
    }

    companion object {
        @JvmField
        val instance = AppContext()
    }
}
