package com.symerel.consumer.push

import cn.symerel.android.core.ui.track.UiEvent

/**
 * A tap on a push message that opened a link.
 */
class ClickPushMessageEvent(val bannerArea: String, val msgId: String, val url: String) : UiEvent()
