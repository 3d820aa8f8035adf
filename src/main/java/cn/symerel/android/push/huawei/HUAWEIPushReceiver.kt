/*
 * Handles Huawei HMS push callbacks. On a notification open or button click, it cancels the
 * notification, turns the "pushMsg" JSON array into an extras map and reports it with a
 * PushMessageRequest. A new token is saved under the "huawei" channel. Unlike
 * HUAWEINotificationReceiver, onEvent posts no RxBus event and does not set messageId. It also
 * posts the request even when JSON parsing fails.
 */
package cn.symerel.android.push.huawei

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import cn.symerel.android.core.AppContext
import cn.symerel.android.core.modules.PushMessageBean
import cn.symerel.android.core.push.InitDefaultPushRequest
import cn.symerel.android.core.push.PushMessageRequest

import com.huawei.hms.support.api.push.PushReceiver
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation

import org.json.JSONException

@NBSInstrumented
class HUAWEIPushReceiver : PushReceiver() {
    private val TAG = "OYOPush"
    private val MESSAGE_TYPE_CLICK: Int = 1
    private val MESSAGE_TYPE_ARRIVE: Int = 2

    override fun onEvent(ctx: Context?, event: PushReceiver.Event?, ext: Bundle?) {
        Log.i(TAG, "huawei push --> onEvent ")
        if (PushReceiver.Event.NOTIFICATION_OPENED == event || PushReceiver.Event.NOTIFICATION_CLICK_BTN == event) {
            // 通知栏PUSH消息点击事件
            val notifyId = ext!!.getInt("pushNotifyId", 0)
            if (0 != notifyId) {
//                通过notifyId删除通知栏消息
                val manager = ctx?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notifyId)
            }
//            PUSH消息内容
            val content = ext.getString("pushMsg")

            val pushMessageBean = PushMessageBean()
            pushMessageBean.title = "华为推送标题"
            pushMessageBean.content = "华为推送内容"
            pushMessageBean.pushChannel = "huawei"
            pushMessageBean.messageType = MESSAGE_TYPE_CLICK
//            PUSH消息内容
            try {
                val jsonMsg = NBSJSONArrayInstrumentation.init(content)
                val extras = HashMap<String, String?>()
                for (i in 0 until jsonMsg.length()) {
                    val msg = jsonMsg.getJSONObject(i)
                    val keys = msg.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Every key is copied with no null check; a key repeated in a later
                        // element overwrites the earlier value.
                        extras[key.toString()] = msg.get(key).toString()
                    }
                }
                pushMessageBean.extra = extras
                // An empty url returns early, skipping both the request and super.onEvent; a
                // missing url does not.
                if (extras["url"] != null) {
                    if ((extras["url"] as String).isEmpty()) {
                        return
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Outside the try, so after a JSONException the bean is still posted, without extras.
            PushMessageRequest(pushMessageBean).post()
        }

        super.onEvent(ctx, event, ext)
    }

    override fun onPushMsg(context: Context?, msg: ByteArray?, bundle: Bundle?): Boolean {
        try {
            val content: String? = if (msg != null) String(msg) else null
            Log.i(TAG, "收到PUSH透传消息,消息内容为:$content")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The payload is only logged; false is always returned.
        return false
    }

    override fun onPushState(context: Context?, pushState: Boolean) {
        try {
            val tips: String = "The current push status： " + if (pushState) "Connected" else "Disconnected"
            Log.e(TAG, tips)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onToken(ctx: Context?, token: String?, ext: Bundle?) {
        Log.i(TAG, "token =  $token")
        AppContext.instance.setPushToken("huawei", token)
        // A null or empty token stays stored, and default push setup is requested.
        if (TextUtils.isEmpty(token)) {
            InitDefaultPushRequest().post()
        }
    }
}
