/*
 * Handles Huawei HMS push receiver callbacks. Every onEvent first posts a MsgEvent on RxBus. On a
 * notification open or button click, it cancels the shown notification and flattens the JSON array
 * in "pushMsg" into a string map, picking out messageId. It then posts a PushMessageRequest unless
 * the "url" entry is present but empty. onToken stores the token under the "huawei" channel and
 * asks for default push setup when the token is empty; onPushMsg and onPushState only log.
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
import com.symerel.consumer.msg.MsgEvent
import com.symerel.consumer.msg.RxBus

import org.json.JSONException

@NBSInstrumented
class HUAWEINotificationReceiver : PushReceiver() {
    private val TAG = "OYOPush"
    private val MESSAGE_TYPE_CLICK: Int = 1
    private val MESSAGE_TYPE_ARRIVE: Int = 2

    override fun onEvent(ctx: Context?, event: PushReceiver.Event?, ext: Bundle?) {
        Log.i(TAG, "old huawei push --> onEvent")
        // Posted for every event type, before the click check.
        RxBus.getDefault().post(MsgEvent("platform_push_id", true))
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

            // Title and content are fixed strings; the payload itself travels only in extra.
            val pushMessageBean = PushMessageBean()
            pushMessageBean.title = "华为推送标题"
            pushMessageBean.content = "华为推送内容"
            pushMessageBean.pushChannel = "huawei"
            pushMessageBean.messageType = MESSAGE_TYPE_CLICK
            //            PUSH消息内容
            try {
                // For example, pushMsg [{"url":"a"},{"messageId":"7"}] gives extras {url=a,
                // messageId=7} and sets messageId to "7". A later element's key replaces an
                // earlier entry with the same name. Malformed JSON, or an element that is not an
                // object, throws JSONException; the catch below then skips the request.
                val jsonMsg = NBSJSONArrayInstrumentation.init(content)
                val extras = HashMap<String, String?>()
                for (i in 0 until jsonMsg.length()) {
                    val msg = jsonMsg.getJSONObject(i)
                    val keys = msg.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (key != null && msg.get(key) != null) {
                            extras[key.toString()] = msg.get(key).toString()
                        }

                        if ("messageId" == key) {
                            pushMessageBean.messageId = msg.get(key).toString()
                        }
                    }
                }
                pushMessageBean.extra = extras
                // Only an explicit empty url stops the report: a missing or non-empty url still
                // posts. This return also skips super.onEvent.
                if (extras["url"] != null) {
                    if ((extras["url"] as String).isEmpty()) {
                        return
                    }
                }
                // Inside the try, so the request is posted only when the whole payload parsed.
                PushMessageRequest(pushMessageBean).post()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Reached for every event except a click whose url is empty.
        super.onEvent(ctx, event, ext)
    }

    override fun onPushMsg(context: Context?, msg: ByteArray?, bundle: Bundle?): Boolean {
        try {
            val content: String? = if (msg != null) String(msg) else null
            Log.i(TAG, "old ->  收到PUSH透传消息,消息内容为:$content")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pass-through messages are only logged; the method always returns false.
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

    override fun onToken(context: Context?, token: String?, extras: Bundle?) {
        Log.i(TAG, "old -> token =  $token")
        // The token is stored even when null or empty, so the channel still records "huawei".
        AppContext.instance.setPushToken("huawei", token)
        if (TextUtils.isEmpty(token)) {
            // token 为空时主动请求一次默认推送初始化
            InitDefaultPushRequest().post()
        }
    }
}
