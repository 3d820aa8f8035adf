/*
 * Checks the Huawei push receivers, the push analytics events and the AB request helper without
 * HMS, by calling the receivers' onReceive directly. send builds an intent from an action and
 * extras. open sends a NOTIFICATION_OPENED event for notification 5 and returns the activity that
 * was started, or null. RxBus subscriptions made with test() record what the receivers post, so
 * the test can count requests and events after the sends.
 */
package com.symerel.consumer.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import cn.symerel.android.core.AppContext
import cn.symerel.android.core.push.InitDefaultPushRequest
import cn.symerel.android.push.ali.ClickNotificationEvent
import cn.symerel.android.push.ali.ReceiveNotificationEvent
import cn.symerel.android.push.huawei.HUAWEINotificationReceiver
import cn.symerel.android.push.huawei.HUAWEIPushReceiver
import com.huawei.hms.support.api.push.PushReceiver
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.symerel.consumer.api.request.ab.AbBaseRequest
import com.symerel.consumer.await
import com.symerel.consumer.msg.MsgEvent
import com.symerel.consumer.msg.RxBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun send(receiver: PushReceiver, action: String, build: Intent.() -> Unit) =
        receiver.onReceive(app, Intent(action).apply(build))

    /**
     * nextStartedActivity is null when the tap started nothing.
     */
    private fun open(receiver: PushReceiver, pushMsg: String): Intent? {
        send(receiver, PushReceiver.ACTION_EVENT) {
            putExtra("event", "NOTIFICATION_OPENED").putExtra("pushNotifyId", 5).putExtra("pushMsg", pushMsg)
        }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun receiversStoreTokensAndOpenTappedNotifications() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both subscriptions are made before any send, so every post is recorded. Events are
        // narrowed to the platform_push_id tag.
        val requests = RxBus.getDefault().toObservable(InitDefaultPushRequest::class.java).test()
        val events = RxBus.getDefault().toObservable(MsgEvent::class.java).filter { it.tag == "platform_push_id" }.test()
        // The message is an array: the url comes from its first object and the messageId from its
        // second.
        val msg = """[{"url":"https://example.com/h?id=1"},{"messageId":"9"}]"""
        for (receiver in listOf(HUAWEIPushReceiver(), HUAWEINotificationReceiver())) {
            // A non-empty token is stored in AppContext and must not post an
            // InitDefaultPushRequest.
            send(receiver, PushReceiver.ACTION_TOKEN) { putExtra("device_token", "tok") }
            assertEquals("tok", AppContext.instance.pushToken)
            requests.assertEmpty()
            // Posting notification 5 first lets the test see that opening it clears it (size 0).
            manager.notify(5, Notification())
            val opened = open(receiver, msg)!!
            assertEquals(0, shadowOf(manager).size())
            val id = if (receiver is HUAWEINotificationReceiver) "&msgId=9" else ""
            assertEquals("https://example.com/h?id=1$id", opened.getStringExtra("url"))
            // An empty url must start nothing.
            assertNull(open(receiver, """[{"url":""}]"""))
            // A raw push message is answered false, as not handled.
            assertFalse(receiver.onPushMsg(app, "hi".toByteArray(), null))
        }
        // An empty token is what posts the single InitDefaultPushRequest counted next.
        send(HUAWEIPushReceiver(), PushReceiver.ACTION_TOKEN) { putExtra("device_token", "") }
        requests.assertValueCount(1)
        // Bad JSON still makes HUAWEIPushReceiver start an activity, with no url; the notification
        // receiver starts none.
        assertNull(open(HUAWEIPushReceiver(), "{bad")!!.getStringExtra("url"))
        assertNull(open(HUAWEINotificationReceiver(), "{bad"))
        events.assertValueCount(3)
    }

    @Test
    fun trackersSendNotificationEventsToSensors() {
        val tracked = HashMap<String, JSONObject>()
        // Each tracked event's properties are kept by name; returning true lets the event be
        // tracked.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { name, properties -> tracked[name] = properties; true }
        // With no push token, click_banner is expected to carry AppContext's defaultPushId as
        // push_id.
        AppContext.instance.setPushToken(null, null)
        ClickNotificationEvent("7", "Sale", "https://example.com").post()
        ReceiveNotificationEvent("Hello", "8").post()
        // Tracking does not happen inline with post(), so the test waits until both events arrive.
        await { tracked.size == 2 }
        val click = tracked["click_banner"]!!
        assertEquals(AppContext.instance.defaultPushId, click.getString("push_id"))
        // The four fields are joined with "|" and compared in one go. banner_area is fixed text,
        // while the other three come from the event's arguments.
        assertEquals("7|推送消息|Sale|https://example.com", listOf("msg_id", "banner_area", "banner_content", "target_screen_url").joinToString("|") { click.getString(it) })
        assertEquals("Hello 8", tracked["receive_notification"]!!.let { it.getString("msg_title") + " " + it.getString("msg_id") })
    }

    @Test
    fun abRequestReadsSharedKeyAndProxiesItsBaseUrl() {
        val request = object : AbBaseRequest<String>() {}
        // APP_KEY is shared by all requests, and the instance's app_key reads it, giving k2.
        AbBaseRequest.APP_KEY = "k2"
        assertEquals("k2", request.app_key)
        request.baseUrl = "http://127.0.0.1:9/ab/"
        // getProxy() returns a java.lang.reflect proxy. Its handler's Retrofit field is found by
        // type and read by reflection to check that it was built with this request's baseUrl.
        val handler = Proxy.getInvocationHandler(request.getProxy())
        val retrofit = handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }.apply { isAccessible = true }
        assertEquals(request.baseUrl, (retrofit.get(handler) as Retrofit).baseUrl().toString())
    }
}
