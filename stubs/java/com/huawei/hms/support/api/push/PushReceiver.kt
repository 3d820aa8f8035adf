// Stand-in for HMS push's receiver base (no HMS on this machine): turns the stand-in's token,
// event, message and state broadcasts into the four callbacks.
package com.huawei.hms.support.api.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

abstract class PushReceiver : BroadcastReceiver() {
    enum class Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_TOKEN -> onToken(context, intent.getStringExtra("device_token"), intent.extras)
            ACTION_EVENT -> onEvent(context, Event.valueOf(intent.getStringExtra("event")!!), intent.extras)
            ACTION_MESSAGE -> onPushMsg(context, intent.getByteArrayExtra("msg_data"), intent.extras)
            ACTION_STATE -> onPushState(context, intent.getBooleanExtra("push_state", false))
        }
    }

    open fun onToken(context: Context?, token: String?, extras: Bundle?) {}

    open fun onEvent(context: Context?, event: Event?, extras: Bundle?) {}

    open fun onPushMsg(context: Context?, msg: ByteArray?, bundle: Bundle?): Boolean = false

    open fun onPushState(context: Context?, pushState: Boolean) {}

    companion object {
        const val ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION"
        const val ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE"
        const val ACTION_EVENT = "com.huawei.intent.action.PUSH_EVENT"
        const val ACTION_STATE = "com.huawei.intent.action.PUSH_STATE"
    }
}
