package com.lormevan.consumer.comment.ui.event.list

import cn.symerel.android.core.ui.track.UiEvent

/** The comments list screen was viewed. */
class ViewEvaluateListEvent : UiEvent()
