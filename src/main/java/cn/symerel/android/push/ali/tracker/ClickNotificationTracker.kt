/*
 * Turns a tap on a push notification into a "click_banner" analytics record. trackUiEvent fills
 * the public fields from the event and from AppContext's push settings, then calls the
 * SensorsTracker base's track(). The fields keep the last event's values until the next call
 * overwrites them.
 */
package cn.symerel.android.push.ali.tracker

import cn.symerel.android.core.AppContext
import cn.symerel.android.core.ui.track.SensorsTracker
import cn.symerel.android.core.ui.track.UiTracker
import cn.symerel.android.push.ali.ClickNotificationEvent

class ClickNotificationTracker : SensorsTracker(), UiTracker<ClickNotificationEvent> {
    var push_id: String? = null
    var msg_id: String? = null
    var banner_area: String? = null
    var banner_content: String? = null
    var target_screen_url: String? = null

    override fun getSensorsTrackName() = "click_banner"

    override fun trackUiEvent(event: ClickNotificationEvent) {
        // push_id is the push token only when both the channel and the token are non-empty.
        // Otherwise it is the default push id.
        if (!AppContext.instance.pushChannel.isNullOrEmpty() && !AppContext.instance.pushToken.isNullOrEmpty()) {
            push_id = AppContext.instance.pushToken
        } else {
            push_id = AppContext.instance.defaultPushId
        }
        msg_id = event.msg_id
        // The banner area is a fixed string and does not come from the event.
        banner_area = "推送消息"
        banner_content = event.bannerContent
        target_screen_url = event.targetScreenUrl
        super.track()
    }

    /**
     * Returns the event class that matches this tracker's UiTracker type argument.
     */
    override fun getUiEventClass() = ClickNotificationEvent::class.java
}
