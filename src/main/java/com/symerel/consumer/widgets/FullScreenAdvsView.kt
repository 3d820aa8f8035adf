/*
 * Shows an ad image filling the view, with a countdown label over its top end corner, driven by a
 * CountDownTimer. setCountDown must come first, because startCountDown does nothing without a
 * callback. Every tick saves remaining and each timer starts from it, so cancelCountDown followed
 * by startCountDown resumes rather than restarts.
 */
package com.symerel.consumer.widgets

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.symerel.consumer.activity.AdCountdownCallback

/**
 * A full-screen ad image with a countdown in its corner; a stopped countdown goes on from where it
 * stopped when started again.
 */
class FullScreenAdvsView(context: Context) : FrameLayout(context) {
    val imageView = ImageView(context)
    val countDownView = TextView(context)
    private var remaining = 0L
    private var tick = 1000L
    private var callback: AdCountdownCallback? = null
    private var timer: CountDownTimer? = null

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        countDownView.setTextColor(Color.WHITE)
        countDownView.setBackgroundColor(0x99000000.toInt())
        countDownView.setPadding(24, 12, 24, 12)
        addView(countDownView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /**
     * total and tick are milliseconds, since they go straight into CountDownTimer.
     */
    fun setCountDown(total: Int, tick: Int, callback: AdCountdownCallback) {
        remaining = total.toLong()
        this.tick = tick.toLong()
        this.callback = callback
    }

    fun startCountDown() {
        val callback = callback ?: return
        // Cancelling first keeps a single timer running if start is called twice.
        cancelCountDown()
        timer = object : CountDownTimer(remaining, tick) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                // Seconds are rounded up: 1500 ms left shows 2, while 1000 ms and 1 ms both show
                // 1.
                callback.onTick(this@FullScreenAdvsView, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                remaining = 0
                callback.onFinish()
            }
        }.start()
    }

    fun cancelCountDown() {
        timer?.cancel()
        timer = null
    }
}
