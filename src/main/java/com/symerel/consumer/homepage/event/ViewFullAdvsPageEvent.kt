/*
 * A UiEvent for the full-screen ad page; it reaches the trackers whose event class it matches.
 */
package com.symerel.consumer.homepage.event

import cn.symerel.android.core.ui.track.UiEvent

class ViewFullAdvsPageEvent : UiEvent()
