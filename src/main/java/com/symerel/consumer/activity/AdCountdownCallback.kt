/*
 * onTick fills the view's countDownView from the ad_count_down string, with secondsLeft as its
 * format argument; onFinish finishes the activity it was given.
 */
package com.symerel.consumer.activity

import android.app.Activity
import cn.symerel.consumer.launcher.R
import com.symerel.consumer.home.model.FullScreenAdRespBean
import com.symerel.consumer.widgets.FullScreenAdvsView

/**
 * The ad screen's countdown: each tick shows the seconds left, the end closes the screen.
 */
class AdCountdownCallback(private val activity: Activity, val bean: FullScreenAdRespBean) {
    fun onTick(view: FullScreenAdvsView, secondsLeft: Long) {
        view.countDownView.text = activity.getString(R.string.ad_count_down, secondsLeft)
    }

    fun onFinish() = activity.finish()
}
