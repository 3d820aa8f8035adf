/*
 * Notification click and receive events; posting one reaches the registered trackers whose event
 * class it matches.
 */
package cn.symerel.android.push.ali

import cn.symerel.android.core.ui.track.UiEvent

class ClickNotificationEvent(val msg_id: String?, val bannerContent: String?, val targetScreenUrl: String?) : UiEvent()

class ReceiveNotificationEvent(val msgTitle: String?, val msgId: String?) : UiEvent()
