/*
 * Drives AdActivity with the full_adv_data_info extra and moves the main looper clock to check the
 * countdown. It keeps running after back, pauses while the activity is stopped, resumes on restart
 * and finishes the activity when it runs out. A zero time counts from three, and a missing or
 * wrongly typed extra closes the screen at once.
 */
package com.symerel.consumer

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.symerel.consumer.activity.AdActivity
import com.symerel.consumer.home.model.FullScreenAdRespBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdActivityTest {
    private fun start(extra: java.io.Serializable?) = Robolectric.buildActivity(AdActivity::class.java,
        Intent().putExtra("full_adv_data_info", extra)).setup()

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun countsDownPausesOnStopAndClosesAtTheEnd() {
        val controller = start(FullScreenAdRespBean("https://example.com/ad.png", 2))
        val activity = controller.get()
        // The ad view is the content's first child, and its second child, after the image, is the
        // countdown label.
        val countDown = (activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as FrameLayout).getChildAt(1) as TextView
        assertTrue(countDown.text.startsWith("2"))
        activity.onBackPressed()
        idle(1000)
        assertTrue(countDown.text.startsWith("1"))
        controller.pause().stop()
        idle(5000)
        assertFalse(activity.isFinishing)
        controller.restart().start().resume()
        // About one second was left at stop, so 1100 ms after the restart the countdown ends and
        // the screen closes.
        idle(1100)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun zeroTimeOutCountsFromThreeAndAWrongExtraCloses() {
        val activity = start(FullScreenAdRespBean(null, 0)).get()
        val advs = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as FrameLayout
        assertEquals("3", (advs.getChildAt(1) as TextView).text.split(" ")[0])
        assertTrue(start(null).get().isFinishing)
        assertTrue(start("ad").get().isFinishing)
    }
}
