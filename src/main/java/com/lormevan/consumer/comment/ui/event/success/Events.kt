package com.lormevan.consumer.comment.ui.event.success

import cn.symerel.android.core.ui.track.UiEvent

/** Help (survey) was clicked on the comment-sent screen. */
class ClickHelpOyoEvent : UiEvent()

/** Rate-the-app was clicked on the comment-sent screen. */
class ClickMarkAppEvent : UiEvent()

/** Close was clicked on the comment-sent screen. */
class ClickSuccessBackEvent : UiEvent()

/** The comment-sent screen was viewed. */
class ViewEvaluateSuccessEvent : UiEvent()
