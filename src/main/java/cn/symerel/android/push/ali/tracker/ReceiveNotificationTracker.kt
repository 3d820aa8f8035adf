/*
 * Records a "receive_notification" analytics event. trackUiEvent copies the notification's title
 * and message id into the public fields, then calls the SensorsTracker base's track().
 */
package cn.symerel.android.push.ali.tracker

import cn.symerel.android.core.ui.track.SensorsTracker
import cn.symerel.android.core.ui.track.UiTracker
import cn.symerel.android.push.ali.ReceiveNotificationEvent

class ReceiveNotificationTracker : SensorsTracker(), UiTracker<ReceiveNotificationEvent> {
    var msg_title: String? = null
    var msg_id: String? = null

    override fun getSensorsTrackName() = "receive_notification"

    override fun trackUiEvent(event: ReceiveNotificationEvent) {
        msg_title = event.msgTitle
        msg_id = event.msgId
        super.track()
    }

    override fun getUiEventClass() = ReceiveNotificationEvent::class.java
}
